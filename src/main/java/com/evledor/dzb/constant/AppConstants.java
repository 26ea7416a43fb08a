package com.evledor.dzb.constant;

/**
 * Constants shared by several screens.
 */
public final class AppConstants {

	/**
	 * Bracketed face codes as they travel in message text. The code at index i is drawn with the
	 * drawable named "emoji_" + (i + 1) (see FaceManager).
	 */
	public static final String[] emojiNames = {
			"[微笑]", "[撇嘴]", "[色]", "[发呆]", "[得意]", "[流泪]", "[害羞]", "[闭嘴]", "[睡]", "[大哭]",
			"[尴尬]", "[发怒]", "[调皮]", "[呲牙]", "[惊讶]", "[难过]", "[酷]", "[冷汗]", "[抓狂]", "[吐]",
			"[偷笑]", "[可爱]", "[白眼]", "[傲慢]", "[饥饿]", "[困]", "[惊恐]", "[流汗]", "[憨笑]", "[大兵]",
			"[奋斗]", "[咒骂]", "[疑问]", "[嘘]", "[晕]", "[折磨]", "[衰]", "[骷髅]", "[敲打]", "[再见]"
	};

	private AppConstants() {
	}
}
