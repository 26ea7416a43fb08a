/*
 * Describes a topic (also used for channels, factory topics and activity groups) as a list item
 * built on PostInfo. It holds names, texts, images, counts, a red and blue vote split, a jump
 * target, posting and joining rules, and a manager list. It is filled from a Parcel or from
 * setters, and many getters and setters are second names for one field, so a write under one name
 * shows under all the others. topicId and hotValue are not read from the parcel, so an instance
 * rebuilt from a Parcel has both at 0, and equality comes from PostInfo and ignores topicId.
 */
package com.evledor.dzb.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 话题信息实现类
 */
public class TopicInfo extends PostInfo{
    public static final Parcelable.Creator<TopicInfo> CREATOR = new TopicInfoCreator();
    int topicSource = 0;
    String topicName = "";    // 话题名称
    String topicDesc = "";    // 话题描述
    String imageUrl = "";    // 图标url地址
    String detailImageUrl = "";    // 详情图标url地址
    int postsNum = 0;
    int beginTime = 0;  // 开始时间
    int topicType = 0;  // 话题类型
    int blueCount = 0;    // 蓝色标识的人数
    int redCount = 0;    // 红色标识的人数
    int userNum = 0;    // 话题社区的人数
    String blueName = "";   // 蓝色标识的名称
    String redName = "";    // 红色标识的名称
    int spColor = 0;
    String topicTitle = "";  // 话题标题
    int jumpType = 0; // 跳转类型
    String jumpUrl = "";//跳转的Url
    boolean allowPost = true; //是否允许发帖
    int sortType = 0;    //排序类型
    /**
     * Starts null, so a topic built with the no-argument constructor returns null from getManagers
     * until a list is set.
     */
    List<PraiseInfo> channelManagerUserList = null; // 管理员列表
    int actType = 0;
    String groupDesc = "";//群组描述
    int endTime = 0; // 结束时间
    String limitDesc = "";
    boolean activity = false; // 是否是活动组
    /**
     * The topic's id (a channel or factory topic is known by it too). Travels with the object
     * when it is serialized into an Intent.
     */
    public int topicId = 0;
    int hotValue = 0;

    public TopicInfo(Parcel parcel) {
        // PostInfo's four values come first, and the remaining 25 are read in this fixed order, so
        // any writer must emit the same types in the same sequence.
        super(parcel);
        topicSource = parcel.readInt();
        topicName = parcel.readString();
        topicDesc = parcel.readString();
        imageUrl = parcel.readString();
        detailImageUrl = parcel.readString();
        postsNum = parcel.readInt();
        beginTime = parcel.readInt();
        topicType = parcel.readInt();
        blueCount = parcel.readInt();
        redCount = parcel.readInt();
        userNum = parcel.readInt();
        blueName = parcel.readString();
        redName = parcel.readString();
        spColor = parcel.readInt();
        topicTitle = parcel.readString();
        jumpType = parcel.readInt();
        jumpUrl = parcel.readString();
        // Only an int of 1 gives true, so allowPost becomes false for 0 or any other value, even
        // though its field default is true.
        allowPost = parcel.readInt() == 1 ? true : false;
        sortType = parcel.readInt();
        // PraiseInfo's class loader is passed so that the parcel can resolve the PraiseInfo
        // elements of the list.
        channelManagerUserList = parcel.readArrayList(PraiseInfo.class.getClassLoader());
        actType = parcel.readInt();
        groupDesc = parcel.readString();
        endTime = parcel.readInt();
        limitDesc = parcel.readString();
        activity = parcel.readInt() == 1 ? true : false;
    }

    public TopicInfo() {
        super();
    }

    public final int getTopicSource() {
        return this.topicSource;
    }

    public final void setTopicSource(int topicSource) {
        this.topicSource = topicSource;
    }

    public final String getTopicName() {
        return this.topicName;
    }

    public final void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public final String getTopicDesc() {
        return this.topicDesc;
    }

    public final void setTopicDesc(String topicDesc) {
        this.topicDesc = topicDesc;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final String getDetailImageUrl() {
        return this.detailImageUrl;
    }

    public final void setDetailImageUrl(String detailImageUrl) {
        this.detailImageUrl = detailImageUrl;
    }

    public final int getPostsNum() {
        return this.postsNum;
    }

    public final void setPostsNum(int postsNum) {
        this.postsNum = postsNum;
    }

    public final int getBeginTime() {
        return this.beginTime;
    }

    public final void setBeginTime(int beginTime) {
        this.beginTime = beginTime;
    }

    public final int getTopicType() {
        return this.topicType;
    }

    public final void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    public final int getBlueCount() {
        return this.blueCount;
    }

    public final void setBlueCount(int blueCount) {
        this.blueCount = blueCount;
    }

    public final int getRedCount() {
        return this.redCount;
    }

    public final void setRedCount(int redCount) {
        this.redCount = redCount;
    }

    public final int getUserNum() {
        return this.userNum;
    }

    public final void setUserNum(int userNum) {
        this.userNum = userNum;
    }

    public final String getBlueName() {
        return this.blueName;
    }

    public final void setBlueName(String blueName) {
        this.blueName = blueName;
    }

    public final String getRedName() {
        return this.redName;
    }

    public final void setRedName(String redName) {
        this.redName = redName;
    }

    public final int getSpColor() {
        return this.spColor;
    }

    public final void setSpColor(int spColor) {
        this.spColor = spColor;
    }

    public final String getTopicTitle() {
        return this.topicTitle;
    }

    public final void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public final int getJumpType() {
        return this.jumpType;
    }

    public final void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public final String getJumpUrl() {
        return this.jumpUrl;
    }

    public final void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public final boolean isAllowPost() {
        return this.allowPost;
    }

    public final void setAllowPost(boolean allowPost) {
        this.allowPost = allowPost;
    }

    public final int getSortType(){
        return this.sortType;
    }

    public final void setSortType(int sortType){
        this.sortType = sortType;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show in this
     * topic; getManagers returns the same list.
     */
    public final List<PraiseInfo> getChannelManagerUserList() {
        return this.channelManagerUserList;
    }

    public final void setChannelManagerUserList(List<PraiseInfo> managerList) {
        this.channelManagerUserList = managerList;
    }

    public final int getActType() {
        return this.actType;
    }

    public final void setActType(int actType) {
        this.actType = actType;
    }

    public final String getGroupDesc() {
        return this.groupDesc;
    }

    public final void setGroupDesc(String groupDesc) {
        this.groupDesc = groupDesc;
    }

    /**
     * endTime is in seconds (see getJoinDeadline); hasJoinLimit treats 0 or less as no end time.
     */
    public final int getEndTime() {
        return this.endTime;
    }

    public final void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public final String getLimitDesc() {
        return this.limitDesc;
    }

    public final void setLimitDesc(String limitDesc) {
        this.limitDesc = limitDesc;
    }

    public final boolean isActivity() {
        return this.activity;
    }

    public final void setActivity(boolean activity) {
        this.activity = activity;
    }

    /*
     * The screens read the fields above under other names; each name below is one of them.
     */
    public final int getTopicId() {
        return topicId;
    }

    public final void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    /** An unset id from the server stays 0. */
    public final void setTopicId(Integer topicId) {
        // Unboxing a null Integer would throw NullPointerException, so null is mapped to 0 first.
        this.topicId = topicId == null ? 0 : topicId;
    }

    public final int getId() {
        return topicId;
    }

    public final void setId(int id) {
        // setId, setTopicId and setChannelId all store topicId, and getId, getTopicId,
        // getChannelId and getFactoryId all read it.
        this.topicId = id;
    }

    /** An id that came as text (a link); text that is no number gives 0. */
    public final void setId(String id) {
        // Trims before parsing, so " 42 " gives 42. A null id throws NullPointerException, and
        // text like "abc" or a number beyond int range throws NumberFormatException; both are
        // RuntimeExceptions, so each case ends as 0.
        try {
            this.topicId = Integer.parseInt(id.trim());
        } catch (RuntimeException e) {
            this.topicId = 0;
        }
    }

    public final int getChannelId() {
        return topicId;
    }

    public final void setChannelId(int channelId) {
        this.topicId = channelId;
    }

    /**
     * There is no setFactoryId; the value is set through setTopicId, setId or setChannelId.
     */
    public final int getFactoryId() {
        return topicId;
    }

    /**
     * getSource and getTopicKind both read topicSource, and setSource writes it.
     */
    public final int getSource() {
        return topicSource;
    }

    public final void setSource(int source) {
        this.topicSource = source;
    }

    /**
     * Returns topicType, whereas PopupInfo.getType returns its jump type.
     */
    public final int getType() {
        return topicType;
    }

    /** Whether a topic (0) or a channel (1), as the topic source tells. */
    public final int getTopicKind() {
        return topicSource;
    }

    /** The kind of card the topic shows as in a list (PostInfo's posts type). */
    public final void setCardType(int cardType) {
        setPostsType(cardType);
    }

    /**
     * setActionType and setActType both write actType.
     */
    public final void setActionType(int actionType) {
        this.actType = actionType;
    }

    public final String getTitle() {
        return topicTitle;
    }

    /**
     * getContent, getDescription and getTopicIntro all return topicDesc, and setTopicIntro and
     * setTopicDesc both write it.
     */
    public final String getContent() {
        return topicDesc;
    }

    public final String getDescription() {
        return topicDesc;
    }

    public final String getTopicIntro() {
        return topicDesc;
    }

    /**
     * Both background getters return detailImageUrl, not imageUrl.
     */
    public final String getBackgroundUrl() {
        return detailImageUrl;
    }

    public final String getBackgroundImageUrl() {
        return detailImageUrl;
    }

    /**
     * getPostCount, getPostsCount and getPostsNum all return postsNum.
     */
    public final int getPostCount() {
        return postsNum;
    }

    public final int getPostsCount() {
        return postsNum;
    }

    public final void setPostsCount(int postsCount) {
        this.postsNum = postsCount;
    }

    public final void setTopicIntro(String topicIntro) {
        this.topicDesc = topicIntro;
    }

    /** Kept on the client: how hot the topic is in the channel list (copied along on updates). */
    public final int getHotValue() {
        return hotValue;
    }

    public final void setHotValue(int hotValue) {
        this.hotValue = hotValue;
    }

    /** The topic community's member count. */
    public final int getFollowCount() {
        return userNum;
    }

    public final void setFollowCount(int followCount) {
        // setFollowCount and setUserNum both write userNum.
        this.userNum = followCount;
    }

    /** Begin time in seconds. */
    public final int getCreateTime() {
        return beginTime;
    }

    /**
     * Only the red side has a count alias; the blue count is read through getBlueCount.
     */
    public final int getRedVotes() {
        return redCount;
    }

    public final int getTotalVotes() {
        // Sum of both sides: 30 blue and 12 red gives 42, and getVoteCount computes the same. The
        // int sum wraps around if it passes Integer.MAX_VALUE.
        return blueCount + redCount;
    }

    public final int getVoteCount() {
        return blueCount + redCount;
    }

    /**
     * getSupportColor and getSpColor read spColor, and both setters write it.
     */
    public final int getSupportColor() {
        return spColor;
    }

    public final void setSupportColor(int supportColor) {
        this.spColor = supportColor;
    }

    /**
     * getLinkType reads jumpType, and getLinkUrl and getLinkValue both return jumpUrl.
     */
    public final int getLinkType() {
        return jumpType;
    }

    public final String getLinkUrl() {
        return jumpUrl;
    }

    public final String getLinkValue() {
        return jumpUrl;
    }

    public final List<PraiseInfo> getManagers() {
        return channelManagerUserList;
    }

    public final boolean canJoin() {
        // Reads allowPost, the same flag that getPublicStatus turns into 1 or 0.
        return allowPost;
    }

    /** 1 while everyone may post in the topic, else 0. */
    public final int getPublicStatus() {
        return allowPost ? 1 : 0;
    }

    /** Joining is limited when there is a limit text or an end time. */
    public final boolean hasJoinLimit() {
        // Examples: limitDesc "" with endTime 0 gives false, while limitDesc "x" or endTime 5
        // gives true. A null limitDesc counts as no text, and a negative endTime counts as no end
        // time.
        return (limitDesc != null && limitDesc.length() > 0) || endTime > 0;
    }

    public final String getJoinLimitMessage() {
        // Returns limitDesc as stored, which may be "" or null; hasJoinLimit is the check for
        // whether any limit applies.
        return limitDesc;
    }

    /** The end time in milliseconds (endTime is in seconds), 0 when there is none. */
    public final long getJoinDeadline() {
        // 1000L makes the product a long, so large values do not overflow: endTime 3,000,000 gives
        // 3,000,000,000, past the int maximum of 2,147,483,647.
        return endTime * 1000L;
    }

    @Override
    public String toString() {
        // Starts with PostInfo's fields; topicId and hotValue are not included in the text.
        StringBuilder sb = new StringBuilder(super.toString());
        sb.append(" topicSource = ").append(topicSource).append(" topicName = ").append(topicName).append(" topicDesc = ").append(topicDesc)
            .append(" imageUrl = ").append(imageUrl).append(" detailImageUrl = ").append(detailImageUrl).append(" postsNum = ").append(postsNum)
            .append(" beginTime = ").append(beginTime).append(" endTime=").append(endTime).append(" topicType = ").append(topicType).append(" blueCount = ").append(blueCount)
            .append(" redCount = ").append(redCount).append(" UserNum = ").append(userNum).append(" blueName = ").append(blueName).append(" redName = ").append(redName)
            .append(" spColor = ").append(spColor).append(" topicTitle = ").append(topicTitle).append(" jumpType = ").append(jumpType).append(" jumpUrl = ").append(jumpUrl)
            .append(" isAllowPost = ").append(allowPost).append(" sortType = ").append(sortType).append(" channelManagerUserList=").append(channelManagerUserList)
            .append(" acttype=").append(actType).append(" groupdesc=").append(groupDesc)
            .append(" limitdesc=").append(limitDesc).append(" activity=").append(activity);
        return sb.toString();
    }
}
