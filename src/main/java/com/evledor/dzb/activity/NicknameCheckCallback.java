/*
 * Handles the server reply to a nickname check on the login user-info screen. onResponse drops any
 * reply whose nickname no longer matches the activity's current nickName. A matching reply is
 * decoded with Wire, passed to LoginStateChecker.checkLoginState, and its ret code is split by
 * range. Post-message codes show retmsg directly. User codes go through buildErrorCodeMap to
 * select a message in the switch. onError hides loading and shows the error text.
 */
package com.evledor.dzb.activity;

import android.content.Context;
import android.text.TextUtils;

import com.evledor.app.R;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.DistrictApi;
import com.evledor.dzb.protobuf.ErrMsgPostMsg;
import com.evledor.dzb.protobuf.ErrMsgUser;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.util.Logger;
import com.squareup.wire.Message;
import com.squareup.wire.Wire;

final class NicknameCheckCallback implements LoginStateChecker.DataCallback {
      // Lazily built table mapping ErrMsgUser ordinals to switch case numbers
      private static int[] userErrorCodeMap;

      final LoginUserInfoActivity activity;

      /**
       * The nickname this request was made for, compared in onResponse with the activity's current
       * value.
       */
      private final String nickname;

      NicknameCheckCallback(LoginUserInfoActivity activity, String nickname) {
        this.activity = activity;
        this.nickname = nickname;
      }

      /**
       * Builds the table on the first call and caches it in the static field, so later calls
       * return the same array. Constants that are not listed stay 0 and reach the default case of
       * the switch. Each slot is set inside its own NoSuchFieldError catch, so an enum constant
       * that is absent at run time leaves its slot at 0. Concurrent first calls may each build a
       * table, and the tables have the same contents.
       */
      private static int[] buildErrorCodeMap() {
        int[] codeMap = userErrorCodeMap;
        if (codeMap == null) {
          codeMap = new int[ErrMsgUser.values().length];
          try {
            // The case numbers serve only as switch labels. Only 1, 5, 15 and 18 have their own
            // branches in onResponse.
            codeMap[ErrMsgUser.EM_USER_ACCOUNTTYPE_INVALID
                .ordinal()] = 23;
          } catch (NoSuchFieldError e) {
          }
          try {
            codeMap[ErrMsgUser.EM_USER_ACCOUNT_NOTREG.ordinal()] = 22;
          } catch (NoSuchFieldError e) {
          }
          try {
            codeMap[ErrMsgUser.EM_USER_BASE.ordinal()] = 2;
          } catch (NoSuchFieldError e) {
          }
          try {
            codeMap[ErrMsgUser.EM_USER_CANNOTUNFO.ordinal()] = 33;
          } catch (NoSuchFieldError e) {
          }
          try {
            codeMap[ErrMsgUser.EM_USER_DBERR.ordinal()] = 4;
          } catch (NoSuchFieldError e) {
          }
          try {
            codeMap[ErrMsgUser.EM_USER_DISTNOTEXIST.ordinal()] = 13;
          } catch (NoSuchFieldError e) {
          }
          try {
            codeMap[ErrMsgUser.EM_USER_DUP.ordinal()] = 5;
          } catch (NoSuchFieldError e) {
          }
          try {
            codeMap[ErrMsgUser.EM_USER_FOLLOWMAX.ordinal()] = 32;
          } catch (NoSuchFieldError e) {
          }
          try {
            codeMap[ErrMsgUser.EM_USER_GETTOKENERR.ordinal()] = 16;
          } catch (NoSuchFieldError e) {
          }
          try {
            codeMap[ErrMsgUser.EM_USER_GETWEIXIN_TOKEN.ordinal()] = 21;
          } catch (NoSuchFieldError e) {
          }
          try {
            codeMap[ErrMsgUser.EM_USER_INVALID.ordinal()] = 3;
          } catch (NoSuchFieldError e) {
          }
          try {
            codeMap[ErrMsgUser.EM_USER_INVITE_DUP.ordinal()] = 29;
          } catch (NoSuchFieldError e) {
          }
          try {
            codeMap[ErrMsgUser.EM_USER_INVITE_ERR.ordinal()] = 28;
          } catch (NoSuchFieldError e) {
          }
          try {
            codeMap[ErrMsgUser.EM_USER_INVITE_EXP.ordinal()] = 26;
          } catch (NoSuchFieldError e) {
          }
          try {
            codeMap[ErrMsgUser.EM_USER_INVITE_NOTBIND.ordinal()] = 30;
          } catch (NoSuchFieldError e) {
          }
          try {
            codeMap[ErrMsgUser.EM_USER_MBCODE.ordinal()] = 7;
          } catch (NoSuchFieldError e) {
          }
          try {
            codeMap[ErrMsgUser.EM_USER_MBERR.ordinal()] = 9;
          } catch (NoSuchFieldError e) {
          }
          try {
            codeMap[ErrMsgUser.EM_USER_NICK_INVALID.ordinal()] = 18;
          } catch (NoSuchFieldError e) {
          }
          try {
            codeMap[ErrMsgUser.EM_USER_NICK_SENS.ordinal()] = 15;
          } catch (NoSuchFieldError e) {
          }
          try {
            codeMap[ErrMsgUser.EM_USER_NOTALLOWVISIT.ordinal()] = 31;
          } catch (NoSuchFieldError e) {
          }
          try {
            codeMap[ErrMsgUser.EM_USER_NOTLOGIN.ordinal()] = 11;
          } catch (NoSuchFieldError e) {
          }
          try {
            codeMap[ErrMsgUser.EM_USER_NOT_PERMISION.ordinal()] = 27;
          } catch (NoSuchFieldError e) {
          }
          try {
            codeMap[ErrMsgUser.EM_USER_NOT_QQLOGIN.ordinal()] = 20;
          } catch (NoSuchFieldError e) {
          }
          try {
            codeMap[ErrMsgUser.EM_USER_NOT_WXLOGIN.ordinal()] = 24;
          } catch (NoSuchFieldError e) {
          }
          try {
            codeMap[ErrMsgUser.EM_USER_OPENID_NOTREG.ordinal()] = 19;
          } catch (NoSuchFieldError e) {
          }
          try {
            codeMap[ErrMsgUser.EM_USER_PSWINVALID.ordinal()] = 8;
          } catch (NoSuchFieldError e) {
          }
          try {
            codeMap[ErrMsgUser.EM_USER_SENDFAIL.ordinal()] = 10;
          } catch (NoSuchFieldError e) {
          }
          try {
            codeMap[ErrMsgUser.EM_USER_SESERR.ordinal()] = 6;
          } catch (NoSuchFieldError e) {
          }
          try {
            codeMap[ErrMsgUser.EM_USER_SESEXPIRE.ordinal()] = 12;
          } catch (NoSuchFieldError e) {
          }
          try {
            codeMap[ErrMsgUser.EM_USER_SETAREALIMIT.ordinal()] = 14;
          } catch (NoSuchFieldError e) {
          }
          try {
            codeMap[ErrMsgUser.EM_USER_SETINFO_ERR.ordinal()] = 25;
          } catch (NoSuchFieldError e) {
          }
          try {
            codeMap[ErrMsgUser.EM_USER_STATUSERR.ordinal()] = 17;
          } catch (NoSuchFieldError e) {
          }
          try {
            codeMap[ErrMsgUser.EM_USER_SUC.ordinal()] = 1;
          } catch (NoSuchFieldError e) {
          }
          // The table is stored in the shared field only after every slot is set.
          userErrorCodeMap = codeMap;
        }
        return codeMap;
      }

      @Override
      public final void onError(String message) {
        // Loading is hidden first, and the text is shown with true, the flag this class passes for
        // failures.
        this.activity.hideLoading();
        this.activity.showMessage(message, true);
      }

      @Override
      public final void onResponse(byte[] data) {
        ErrMsgPostMsg postMsgError = null;
        // A reply for an older nickname is dropped. For example, a check for "ab" that returns
        // after nickName became "abc" only logs.
        if (this.nickname.equals(this.activity.nickName)) {
          // Loading is hidden only for the matching reply, so a stale reply leaves it showing for
          // the newer check.
          this.activity.hideLoading();
          try {
            Response response = new Wire().parseFrom(data, Response.class);
            Context context = this.activity.context;
            // checkLoginState runs before the head is read. If it throws, the catch below shows
            // the generic failure message.
            LoginStateChecker.checkLoginState(response);
            Response.ResponseHead head = response.head;
            Logger.debug("pao_protocal", "checkNicknameApplyCallBack : responseHead=" + head);
            if (head != null) {
              ErrMsgUser userError;
              // Codes below the post-message base belong to the user module
              if (head.ret.intValue() < ErrMsgPostMsg.EM_POSTMSG_BASE
                  .getValue()) {
                // The matching ErrMsgUser constant drives the switch below.
                userError = Message.enumFromInt(ErrMsgUser.class, head.ret);
              } else {
                // A ret at or above the base is read as ErrMsgPostMsg, and the server's retmsg is
                // then shown as it is.
                postMsgError = Message.enumFromInt(ErrMsgPostMsg.class, head.ret);
                userError = null;
              }
              if (postMsgError != null) {
                this.activity.showMessage(head.retmsg, true);
              } else {
                // The user error's ordinal selects its case number. For example, EM_USER_DUP maps
                // to 5 and shows the duplicate-nickname text. If userError is null at this point,
                // ordinal() throws and the catch shows the generic failure.
                switch (buildErrorCodeMap()[userError
                    .ordinal()]) {
                case 1:
                  // Only this branch sets nickAvailable. Failures leave its earlier value as it
                  // was.
                  this.activity.nickAvailable = true;
                  this.activity.showMessage(this.activity.context
                      .getString(R.string.nick_is_available), false);
                  break;
                case 15:
                  this.activity.showMessage(this.activity.context
                      .getString(R.string.input_content_is_dirty), true);
                  break;
                case 18:
                  this.activity.showMessage(this.activity.context
                      .getString(R.string.update_nickname_update_fail_invalid), true);
                  break;
                case 5:
                  this.activity.showMessage(this.activity.context
                      .getString(R.string.update_nickname_update_fail_dup), true);
                  break;
                default:
                  // Other codes use DistrictApi's message for the head. If that message is null or
                  // empty, the generic nickname failure text is shown instead.
                  String errorMessage = DistrictApi.getErrorMessage(
                      this.activity.context, head);
                  if (TextUtils.isEmpty(errorMessage)) {
                    this.activity.showMessage(this.activity.context
                        .getString(R.string.update_nickname_update_fail), true);
                  } else {
                    this.activity.showMessage(errorMessage,
                        true);
                  }
                  break;
                }
              }
            } else {
              // A reply without a head is treated as a generic failure.
              this.activity.showMessage(this.activity.context
                  .getString(R.string.update_nickname_update_fail), true);
            }
          } catch (Exception e) {
            // Decode errors and any other exception above all show the same generic failure text.
            this.activity.showMessage(this.activity.context
                .getString(R.string.update_nickname_update_fail), true);
            e.printStackTrace();
          }
        } else {
          Logger.debug(LoginUserInfoActivity.TAG,
              "checkNicknameApplyCallBack : nickname =" + this.nickname);
          Logger.debug(LoginUserInfoActivity.TAG,
              "checkNicknameApplyCallBack :return! mNickName =" + this.activity.nickName);
        }
      }
    }
