package com.evledor.dzb.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evledor.app.AppConfig;
import com.evledor.dzb.protobuf.TopicType;
import com.squareup.wire.Message;

import java.util.List;

/**
 * ForumPost
 */
public final class ForumPost extends PostInfo {

	/** 用户UID */
	int uid = 0;
	/** 用户名 */
	String nick = "";
	/** 用户发表的内容 */
	String message = "";
	/** 话题ID */
	int topicId = 0;
	/** 话题名称 */
	String topicName = "";
	/** 话题类型 */
	TopicType topicType = TopicType.TT_COMMON;
	/** 帖子图片url */
	String imageUrl = "";
	/** 赞的个数 */
	int upNum = 0;
	/** 评论数量 */
	int replyNum = 0;
	/** 发表时间 */
	int postTime = 0;
	/** 所属工厂id */
	int factoryId = 0;
	/** 所属工厂名称 */
	String factoryName = "";
	/** 是否已赞 */
	boolean isUp = false;
	/** 是否是hot帖 */
	boolean isHot = false;
	/** 已查看楼层 */
	int readFloor = 0;
	/** 是否是匿名贴 */
	boolean isSecret = false;
	/** 是否已关注 */
	boolean isFollow = true;
	/** 是否已被你屏蔽用户 */
	boolean isBlock = false;
	/** 是否是历史记录 */
	boolean isHistory = false;
	/** 发表用户的性别 */
	int gender = 0;
	/** 发表用户的头像 */
	String headImageUrl = "";
	/** 频道Id */
	int channelId = 0;
	/** 频道name */
	String channelName = "";
	/** 距离 */
	double distance = 0;
	/** 帖子详情(图片url) */
	String detailImageUrl = "";
	/** 赞列表 */
	List<PraiseInfo> praiseInfoList = null;
	int rId = 0;
	/** 是否是本地发布帖子 */
	boolean isLocalAdd = false;
	/** hometown string */
	String province;
	/**
	 * city and region, like province, have no initializer. They are null on a post built with the
	 * no-arg constructor, while the other strings start as "".
	 */
	String city;
	String region;
	/** 帖子主题 */
	String postTitle = "";
	/** 图片列表 */
	List<String> imageList = null;
	/** 帖子浏览量 */
	int readNum = 0;
	/** 帖子属性 */
	int propertyFlag = 0;
	/** 是否已收藏 */
	boolean isFav = false;
	/** 当前关注状态 */
	int currentFocusState = 0;
	/** 发贴人等级 */
	int userLevel = 0;
	/** 置顶标志(0-未置顶 1-置顶) */
	int topFlag = 0;
	/** 图片高度 */
	int imageUrlHeight = 0;
	/*
	 * Kept on the client only: the list copies them from the old post when the server sends a
	 * newer copy of it (PostsManager), so an update doesn't lose them.
	 */
	String localExtra = null;
	String replyInfo = null;
	int displayIndex = 0;
	int expandState = 0;
	String listTag = null;
	int postState = 0;
	/** The poster has left the factory; the server sends no such flag, so it stays false. */
	boolean leaveOffice = false;
	/**
	 * ForumPost构造函数
	 */
	public ForumPost(){
		
	}
	
	/**
	 * ForumPost构造函数
	 */
	public ForumPost(Parcel source) {
		// The parent's fields come first in the parcel, so super(source) must consume them before
		// any field below is read.
		super(source);
		// A Parcel carries no field names, so these reads must keep exactly this order and these
		// types. Whatever writes a ForumPost must write the same sequence, and a new field goes at
		// the end on both sides.
		try{
			uid = source.readInt();
			nick = source.readString();
			message = source.readString();
			topicId = source.readInt();
			topicName = source.readString();
			imageUrl = source.readString();
			upNum = source.readInt();
			replyNum = source.readInt();
			postTime = source.readInt();
			factoryId = source.readInt();
			factoryName = source.readString();
			// Booleans travel as ints, and only 1 reads as true.
			isUp = source.readInt() == 1;
			isHot = source.readInt() == 1;
			readFloor = source.readInt();
			isSecret = source.readInt() == 1;
			isFollow = source.readInt() == 1;
			isBlock = source.readInt() == 1;
			isHistory = source.readInt() == 1;
			gender = source.readInt();
			headImageUrl = source.readString();
			channelId = source.readInt();
			channelName = source.readString();
			// topicType sits after channelName in the parcel, not where it is declared, so
			// declaration order is no guide to parcel order. Message.enumFromInt maps the stored
			// int back to a TopicType constant.
			topicType = Message.enumFromInt(TopicType.class, source.readInt());
			distance = source.readDouble();
			detailImageUrl = source.readString();
			// PraiseInfo's class loader is passed so the list elements can be rebuilt.
			praiseInfoList = source.readArrayList(PraiseInfo.class.getClassLoader());
			rId = source.readInt();
			isLocalAdd = source.readInt() == 1;
			province = source.readString();
			city = source.readString();
			region = source.readString();
			postTitle = source.readString();
			imageList = source.readArrayList(String.class.getClassLoader());
			readNum = source.readInt();
			propertyFlag = source.readInt();
			isFav = source.readInt() == 1;
			currentFocusState = source.readInt();
			userLevel = source.readInt();
			topFlag = source.readInt();
			// This is the last field read; anything added later must follow it here and in the
			// writer.
			imageUrlHeight = source.readInt();
		}catch(Exception e){
			// A failed read is logged and swallowed. Fields read so far keep their parcel values,
			// the rest keep their declared defaults, and construction still completes.
			e.printStackTrace();
		}
	}

	/**
	 * @return the uid
	 */
	public int getUid() {
		return uid;
	}

	/**
	 * @param uid
	 *            the uid to set
	 */
	public void setUid(int uid) {
		this.uid = uid;
	}

	/**
	 * @return the nick
	 */
	public String getNick() {
        // For the signed-in user's own non-anonymous posts, the cached account name replaces the
        // stored nick. uid is widened to long to compare with getUin. If the stored nick is null,
        // null is returned even for the user's own posts.
        LoginAccount loginAccount = AppConfig.getCachedConfig();
        if (loginAccount != null && uid == loginAccount.getUin() && nick != null && !isSecret)
        {
            return loginAccount.getName();
        }
		return nick;
	}

	/**
	 * @param nick
	 *            the nick to set
	 */
	public void setNick(String nick) {
		this.nick = nick;
	}

	/**
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * @param message
	 *            the message to set
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * @return the topicId
	 */
	public int getTopicId() {
		return topicId;
	}

	/**
	 * @param topicId
	 *            the topicId to set
	 */
	public void setTopicId(int topicId) {
		this.topicId = topicId;
	}

	/**
	 * @return the topicName
	 */
	public String getTopicName() {
		return topicName;
	}

	/**
	 * @param topicName
	 *            the topicName to set
	 */
	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}

	/**
	 * @return the topicType
	 */
	public TopicType getTopicType() {
		return topicType;
	}

	/**
	 * @param topicType
	 *            the topicType to set
	 */
	public void setTopicType(TopicType topicType) {
		this.topicType = topicType;
	}

	/**
	 * @return the imageUrl
	 */
	public String getImageUrl() {
		return imageUrl;
	}

	/**
	 * @param imageUrl
	 *            the imageUrl to set
	 */
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/**
	 * @return the upNum
	 */
	public int getUpNum() {
		return upNum;
	}

	/**
	 * @param upNum
	 *            the upNum to set
	 */
	public void setUpNum(int upNum) {
		this.upNum = upNum;
	}

	/**
	 * @return the replyNum
	 */
	public int getReplyNum() {
		return replyNum;
	}

	/**
	 * @param replyNum
	 *            the replyNum to set
	 */
	public void setReplyNum(int replyNum) {
		this.replyNum = replyNum;
	}

	/**
	 * @return the postTime
	 */
	public int getPostTime() {
		return postTime;
	}

	/**
	 * @param postTime
	 *            the postTime to set
	 */
	public void setPostTime(int postTime) {
		this.postTime = postTime;
	}

	/**
	 * @return the factoryId
	 */
	public int getFactoryId() {
		return factoryId;
	}

	/**
	 * @param factoryId
	 *            the factoryId to set
	 */
	public void setFactoryId(int factoryId) {
		this.factoryId = factoryId;
	}

	/**
	 * @return the factoryName
	 */
	public String getFactoryName() {
		return factoryName;
	}

	/**
	 * @param factoryName
	 *            the factoryName to set
	 */
	public void setFactoryName(String factoryName) {
		this.factoryName = factoryName;
	}

	/**
	 * @return the isUp
	 */
	public boolean isUp() {
		return isUp;
	}

	/**
	 * @param isUp
	 *            the isUp to set
	 */
	public void setUp(boolean isUp) {
		this.isUp = isUp;
	}

	/**
	 * @return the isHot
	 */
	private boolean isHot() {
		return isHot;
	}

	/**
	 * @param isHot
	 *            the isHot to set
	 */
	public void setHot(boolean isHot) {
		this.isHot = isHot;
	}

	/**
	 * @return the readFloor
	 */
	public int getReadFloor() {
        return readFloor;
    }

    /**
     * @param readFloor the readFloor to set
     */
    private void setReadFloor(int readFloor)
    {
        this.readFloor = readFloor;
    }

    /**
	 * @return the isSecret
	 */
	public boolean isSecret() {
		return isSecret;
	}

	/**
	 * @param isSecret
	 *            the isSecret to set
	 */
	public void setSecret(boolean isSecret) {
		this.isSecret = isSecret;
	}

	/**
	 * @return the isFollow
	 */
	public boolean isFollow() {
		return isFollow;
	}

	/**
	 * @param isFollow
	 *            the isFollow to set
	 */
	public void setFollow(boolean isFollow) {
		this.isFollow = isFollow;
	}

	/**
	 * @return the isBlock
	 */
	public boolean isBlock() {
		return isBlock;
	}

	/**
	 * @param isBlock
	 *            the isBlock to set
	 */
	public void setBlock(boolean isBlock) {
		this.isBlock = isBlock;
	}

	/**
	 * @return the isHistory
	 */
	public boolean isHistory() {
		return isHistory;
	}

	/**
	 * @param isHistory
	 *            the isHistory to set
	 */
	public void setHistory(boolean isHistory) {
		this.isHistory = isHistory;
	}

	/**
	 * @return the gender
	 */
	public int getGender() {
		return gender;
	}

	/**
	 * @param gender
	 *            the gender to set
	 */
	public void setGender(int gender) {
		this.gender = gender;
	}

	/**
	 * @return the headImageUrl
	 */
	public String getHeadImageUrl() {
        // This does the same substitution as getNick, using the account's head image, but without
        // a null check on the stored value. Anonymous posts always keep the stored URL.
        LoginAccount loginAccount = AppConfig.getCachedConfig();
        if (loginAccount != null && uid == loginAccount.getUin() && !isSecret)
        {
            return loginAccount.getHeadImageUrl();
        }
		return headImageUrl;
	}

	/**
	 * @param headImageUrl
	 *            the headImageUrl to set
	 */
	public void setHeadImageUrl(String headImageUrl) {
		this.headImageUrl = headImageUrl;
	}

	/**
	 * @return the channelId
	 */
	public int getChannelId() {
		return channelId;
	}

	/**
	 * @param channelId
	 *            the channelId to set
	 */
	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	/**
	 * @return the channelName
	 */
	public String getChannelName() {
		return channelName;
	}

	/**
	 * @param channelName
	 *            the channelName to set
	 */
	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	/**
	 * @return the distance
	 */
	public double getDistance() {
		return distance;
	}

	/**
	 * @param distance
	 *            the distance to set
	 */
	public void setDistance(double distance) {
		this.distance = distance;
	}

	/**
	 * @return the detailImageUrl
	 */
	public String getDetailImageUrl() {
		return detailImageUrl;
	}

	/**
	 * @param detailImageUrl
	 *            the detailImageUrl to set
	 */
	public void setDetailImageUrl(String detailImageUrl) {
		this.detailImageUrl = detailImageUrl;
	}

	/**
	 * @return the praiseInfoList
	 */
	public List<PraiseInfo> getPraiseInfoList() {
		return praiseInfoList;
	}

	/**
	 * @param praiseInfoList
	 *            the praiseInfoList to set
	 */
	public void setPraiseInfoList(List<PraiseInfo> praiseInfoList) {
		this.praiseInfoList = praiseInfoList;
	}

	/**
	 * @return the rId
	 */
	public int getRId() {
		return rId;
	}

	/**
	 * @param rId
	 *            the rId to set
	 */
	public void setRId(int rId) {
		this.rId = rId;
	}

	/**
	 * @return the isLocalAdd
	 */
	public boolean isLocalAdd() {
		return isLocalAdd;
	}

	/**
	 * @param isLocalAdd
	 *            the isLocalAdd to set
	 */
	public void setLocalAdd(boolean isLocalAdd) {
		this.isLocalAdd = isLocalAdd;
	}

	/**
	 * @return the province
	 */
	public String getProvince() {
		return province;
	}

	/**
	 * @param province
	 *            the province to set
	 */
	public void setProvince(String province) {
		this.province = province;
	}

	/**
	 * @return the city
	 */
	public String getCity() {
		return city;
	}

	/**
	 * @param city
	 *            the city to set
	 */
	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * @return the region
	 */
	public String getRegion() {
		return region;
	}

	/**
	 * @param region
	 *            the region to set
	 */
	public void setRegion(String region) {
		this.region = region;
	}

	/**
	 * @return the postTitle
	 */
	public String getPostTitle() {
		return postTitle;
	}

	/**
	 * @param postTitle
	 *            the postTitle to set
	 */
	public void setPostTitle(String postTitle) {
		this.postTitle = postTitle;
	}

	/**
	 * @return the imageList
	 */
	public List<String> getImageList() {
		return imageList;
	}

	/**
	 * @param imageList
	 *            the imageList to set
	 */
	public void setImageList(List<String> imageList) {
		this.imageList = imageList;
	}

	/**
	 * @return the readNum
	 */
	public int getReadNum() {
		return readNum;
	}

	/**
	 * @param readNum
	 *            the readNum to set
	 */
	public void setReadNum(int readNum) {
		this.readNum = readNum;
	}

    /**
	 * @return the propertyFlag
	 */
	public int getPropertyFlag() {
		return propertyFlag;
	}

	/**
	 * @param propertyFlag
	 *            the propertyFlag to set
	 */
	public void setPropertyFlag(int propertyFlag) {
		this.propertyFlag = propertyFlag;
	}

	/**
	 * @return the isFav
	 */
	public boolean isFav() {
		return isFav;
	}

	/**
	 * @param isFav
	 *            the isFav to set
	 */
	public void setFav(boolean isFav) {
		this.isFav = isFav;
	}

	/**
	 * @return the currentFocusState
	 */
	public int getCurrentFocusState() {
		return currentFocusState;
	}

	/**
	 * @param currentFocusState
	 *            the currentFocusState to set
	 */
	public void setCurrentFocusState(int currentFocusState) {
		this.currentFocusState = currentFocusState;
	}

	/**
	 * @return the userLevel
	 */
	public int getUserLevel() {
		return userLevel;
	}

	/**
	 * @param userLevel
	 *            the userLevel to set
	 */
	public void setUserLevel(int userLevel) {
		this.userLevel = userLevel;
	}

	/**
	 * @return the topFlag
	 */
	public int getTopFlag() {
		return topFlag;
	}

	/**
	 * 标记为置顶(topFlag 设为 1)
	 */
	public void markTop() {
		// This only sets the flag; nothing in this class clears it back to 0.
		this.topFlag = 1;
	}

	/**
	 * @return the imageUrlHeight
	 */
	public int getImageUrlHeight() {
		return imageUrlHeight;
	}

	/**
	 * @param imageUrlHeight
	 *            the imageUrlHeight to set
	 */
	public void setImageUrlHeight(int imageUrlHeight) {
		this.imageUrlHeight = imageUrlHeight;
	}

	/*
	 * The screens and managers read the fields above under other names; each name below is one
	 * of them.
	 */
	public String getContent() {
		return getMessage();
	}

	public int getCreateTime() {
		return postTime;
	}

	public int getTime() {
		return postTime;
	}

	public int getReplyCount() {
		return replyNum;
	}

	public int getCommentCount() {
		return replyNum;
	}

	public void setCommentCount(int count) {
		this.replyNum = count;
	}

	public int getLikeCount() {
		return upNum;
	}

	public int getUpCount() {
		return upNum;
	}

	public void setLikeCount(int count) {
		this.upNum = count;
	}

	/** In the user's focus list a post he did not praise is one he replied to. */
	public boolean isReply() {
		return !isUp;
	}

	/** Where the list got the post from (PostInfo's show source). */
	public int getSourceId() {
		return getShowSource();
	}

	public void setUpCount(int count) {
		this.upNum = count;
	}

	public boolean isLiked() {
		return isUp();
	}

	public void setLiked(boolean liked) {
		setUp(liked);
	}

	public String getNickName() {
		return getNick();
	}

	public String getHeadUrl() {
		return getHeadImageUrl();
	}

	public void setFaceUrl(String faceUrl) {
		setHeadImageUrl(faceUrl);
	}

	/** The default head of an anonymous poster goes by gender. */
	public int getHeadType() {
		return gender;
	}

	public int getUserId() {
		return uid;
	}

	/** 1 for an official user: the poster's level. */
	public int getUserType() {
		return userLevel;
	}

	/** The poster's flag (1 officer, 2 server, 3 popular user): his level. */
	public int getUserFlag() {
		return userLevel;
	}

	/** 1 marks an official post: the post's property flag. */
	public int getOfficialFlag() {
		return propertyFlag;
	}

	public void setFlag(int flag) {
		this.propertyFlag = flag;
	}

	public int getPostsId() {
		return getPostId();
	}

	public void setId(int id) {
		setPostId(id);
	}

	/** An id that came as text (a link); text that is no number gives 0. */
	public void setId(String id) {
		try {
			setPostId(Integer.parseInt(id.trim()));
		} catch (RuntimeException e) {
			setPostId(0);
		}
	}

	public boolean isAnonymous() {
		return isSecret();
	}

	public boolean isPrivate() {
		return isSecret();
	}

	public int getGroupId() {
		return channelId;
	}

	public String getGroupName() {
		return channelName;
	}

	/** The factory the post was written in, shown as its place. */
	public String getAddress() {
		return factoryName;
	}

	/** The channel the post is in. */
	public String getExtraTitle() {
		return channelName;
	}

	/** The poster's hometown: province and city. */
	public String getExtraText() {
		StringBuilder sb = new StringBuilder();
		if (province != null) {
			sb.append(province);
		}
		if (city != null && !city.equals(province)) {
			sb.append(city);
		}
		return sb.toString();
	}

	/** The region of the poster's hometown. */
	public String getExtraSubText() {
		return region == null ? "" : region;
	}

	public String getLongTitle() {
		return postTitle;
	}

	public void setTitle(String title) {
		this.postTitle = title;
	}

	public void setImgList(List<String> imgList) {
		this.imageList = imgList;
	}

	public List<String> getOriginalPicUrls() {
		return imageList;
	}

	public void setImgUrl(String imgUrl) {
		this.imageUrl = imgUrl;
	}

	public String getPreviewUrl() {
		return imageUrl;
	}

	public void setDetailImgUrl(String detailImgUrl) {
		this.detailImageUrl = detailImgUrl;
	}

	public String getOriginalImageUrl() {
		return detailImageUrl;
	}

	public void setImageHeight(int height) {
		this.imageUrlHeight = height;
	}

	public void setRid(int rid) {
		this.rId = rid;
	}

	/** The rid orders the local list; a refresh sends the head post's rid as its cursor. */
	public int getWeight() {
		return rId;
	}

	public void setWeight(int weight) {
		this.rId = weight;
	}

	public void setFollowState(int followState) {
		this.currentFocusState = followState;
	}

	public void setUpUsers(List<PraiseInfo> upUsers) {
		this.praiseInfoList = upUsers;
	}

	public boolean isClientAdded() {
		return isLocalAdd;
	}

	public void setClientAdded(boolean clientAdded) {
		this.isLocalAdd = clientAdded;
	}

	public boolean isLeaveOffice() {
		return leaveOffice;
	}

	public String getLocalExtra() {
		return localExtra;
	}

	public void setLocalExtra(String localExtra) {
		this.localExtra = localExtra;
	}

	public String getReplyInfo() {
		return replyInfo;
	}

	public void setReplyInfo(String replyInfo) {
		this.replyInfo = replyInfo;
	}

	public int getDisplayIndex() {
		return displayIndex;
	}

	public void setDisplayIndex(int displayIndex) {
		this.displayIndex = displayIndex;
	}

	public int getExpandState() {
		return expandState;
	}

	public void setExpandState(int expandState) {
		this.expandState = expandState;
	}

	/**
	 * Shows the post again as a fresh list shows it: a long post that was expanded folds back.
	 */
	public void updateDisplayState() {
		this.expandState = 0;
	}

	public String getListTag() {
		return listTag;
	}

	public void setListTag(String listTag) {
		this.listTag = listTag;
	}

	public int getPostState() {
		return postState;
	}

	public void setPostState(int postState) {
		this.postState = postState;
	}

	/**
	 * This prints the raw stored nick and headImageUrl, not the substituted values the getters may
	 * return. The parent's output comes first, and the field order here does not follow the parcel
	 * order.
	 */
	@Override
	public String toString() {
	    StringBuilder sb = new StringBuilder();
	    sb.append(super.toString());
	    sb.append(" uId = ");
		sb.append(uid);
		sb.append(" nick = ");
		sb.append(nick);
		sb.append(" message = ");
		sb.append(message);
		sb.append(" topicId = ");
		sb.append(topicId);
		sb.append(" topicName = ");
		sb.append(topicName);
		sb.append(" topicType = ");
		sb.append(topicType);
		sb.append(" imageUrl = ");
		sb.append(imageUrl);
		sb.append(" upNum = ");
		sb.append(upNum);
		sb.append(" replyNum = ");
		sb.append(replyNum);
		sb.append(" postTime = ");
		sb.append(postTime);
		sb.append(" factoryId = ");
		sb.append(factoryId);
		sb.append(" factoryName = ");
		sb.append(factoryName);
		sb.append(" isUp = ");
		sb.append(isUp);
		sb.append(" isHot = ");
		sb.append(isHot);
        sb.append(" readFloor = ");
		sb.append(readFloor);
		sb.append(" isSecret = ");
		sb.append(isSecret);
		sb.append(" isFollow = ");
		sb.append(isFollow);
		sb.append(" isBlock = ");
		sb.append(isBlock);
		sb.append(" isHistory = ");
		sb.append(isHistory);
		sb.append(" gender = ");
		sb.append(gender);
		sb.append(" headImageUrl = ");
		sb.append(headImageUrl);
		sb.append(" channelId = ");
		sb.append(channelId);
		sb.append(" channelName = ");
		sb.append(channelName);
		sb.append(" distance = ");
		sb.append(distance);
		sb.append(" praiseInfoList = ");
		sb.append(praiseInfoList);
		sb.append(" detailImageUrl = ");
		sb.append(detailImageUrl);
		sb.append(" rId = ");
		sb.append(rId);
		sb.append(" isLocalAdd = ");
		sb.append(isLocalAdd);
		sb.append(" province = ");
		sb.append(province);
		sb.append(" city = ");
		sb.append(city);
		sb.append(" region = ");
		sb.append(region);
		sb.append(" postTitle = ");
		sb.append(postTitle);
		sb.append(" imageList = ");
		sb.append(imageList);
		sb.append(" readNum = ");
		sb.append(readNum);
		sb.append(" propertyFlag = ");
		sb.append(propertyFlag);
		sb.append(" isFav = ");
		sb.append(isFav);
		sb.append(" currentFocusState = ");
		sb.append(currentFocusState);
		sb.append(" userLevel = ");
		sb.append(userLevel);
		sb.append(" isTopFlag = ");
        sb.append(topFlag);
        sb.append(" imageUrlHeight = ");
        sb.append(imageUrlHeight);
		return sb.toString();
	}

	/**
	 * Android looks this field up by name when unparcelling, so it must stay public, static and
	 * named CREATOR.
	 */
	public static final Parcelable.Creator<ForumPost> CREATOR = new PostCreator();

}
