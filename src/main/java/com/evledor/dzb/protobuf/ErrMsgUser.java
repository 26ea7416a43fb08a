/*
 * Lists the user service's result codes as a Wire protocol enum. Each constant's integer is what
 * goes on the wire and what is matched back to a constant on reading. Success is 0, and the
 * failures run without gaps from 20001 to 20031 above the marker 20000. A new code should
 * therefore take the next free number, and no existing number may be changed or reused without
 * breaking peers that read it.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.ProtoEnum;

/**
 * 用户系统错误码
 */
public enum ErrMsgUser implements ProtoEnum {
  /** 
   * 成功
   */
  EM_USER_SUC(0),
  
  /** 
   * 用户系统错误码起始值
   */
  EM_USER_BASE(20000),
  
  /** 
   * 参数错误
   */
  EM_USER_INVALID(20001),
  
  /** 
   * 查询或写入数据库错误
   */
  EM_USER_DBERR(20002),
  
  /** 
   * 重复身份验证
   */
  EM_USER_DUP(20003),
  
  /** 
   * session错误
   */
  EM_USER_SESERR(20004),
  
  /** 
   * 验证码错误
   */
  EM_USER_MBCODE(20005),
  
  /** 
   * 密码错误
   */
  EM_USER_PSWINVALID(20006),
  
  /** 
   * 手机号已绑定
   */
  EM_USER_MBERR(20007),
  
  /** 
   * 发送短信失败
   */
  EM_USER_SENDFAIL(20008),
  
  /** 
   * 用户未登录
   */
  EM_USER_NOTLOGIN(20009),
  
  /** 
   * session过期
   */
  EM_USER_SESEXPIRE(20010),
  
  /** 
   * 小分区不存在
   */
  EM_USER_DISTNOTEXIST(20011),
  
  /** 
   * 地区信息超过上限
   */
  EM_USER_SETAREALIMIT(20012),
  
  /** 
   * 有敏感词汇
   */
  EM_USER_NICK_SENS(20013),
  
  /** 
   * 保存token、session出错
   */
  EM_USER_GETTOKENERR(20014),
  
  /** 
   * 用户状态异常
   */
  EM_USER_STATUSERR(20015),
  
  /** 
   * 无效的昵称
   */
  EM_USER_NICK_INVALID(20016),
  
  /** 
   * QQ open_id没有注册
   */
  EM_USER_OPENID_NOTREG(20017),
  
  /** 
   * 用户不是QQ登录
   */
  EM_USER_NOT_QQLOGIN(20018),
  
  /** 
   * 获取weixin token错误
   */
  EM_USER_GETWEIXIN_TOKEN(20019),
  
  /** 
   * 第三方账号没有注册
   */
  EM_USER_ACCOUNT_NOTREG(20020),
  
  /** 
   * 无效第三方账号类型
   */
  EM_USER_ACCOUNTTYPE_INVALID(20021),
  
  /** 
   * 用户不是Weixin登录
   */
  EM_USER_NOT_WXLOGIN(20022),
  
  /** 
   * 更新用户信息出错
   */
  EM_USER_SETINFO_ERR(20023),
  
  /** 
   * 邀请码过期
   */
  EM_USER_INVITE_EXP(20024),
  
  /** 
   * 没有权限
   */
  EM_USER_NOT_PERMISION(20025),
  
  /** 
   * 邀请码错误
   */
  EM_USER_INVITE_ERR(20026),
  
  /** 
   * 邀请码重复提交
   */
  EM_USER_INVITE_DUP(20027),
  
  /** 
   * 邀请的下属未绑定
   */
  EM_USER_INVITE_NOTBIND(20028),
  
  /** 
   * 不允许访问此内容
   */
  EM_USER_NOTALLOWVISIT(20029),
  
  /** 
   * 用户关注数达到上限
   */
  EM_USER_FOLLOWMAX(20030),
  
  /** 
   * 不能取消关注
   */
  EM_USER_CANNOTUNFO(20031);

  /**
   * The code fixed in each constant's declaration; it is final, so a constant's number never
   * changes at runtime.
   */
  private final int value;

  private ErrMsgUser(int value) {
    this.value = value;
  }

  @Override
  public final int getValue() {
    // Wire calls this to write the constant as its number.
    return value;
  }
}
