// Stand-in for the Umeng social SDK's QZoneShareContent: content of a share to QQ zone.
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {
}
