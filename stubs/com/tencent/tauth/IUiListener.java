// Stand-in for the Tencent QQ Connect SDK's IUiListener: the answer of a QQ call (login, user info).
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
