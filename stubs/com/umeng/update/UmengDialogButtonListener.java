// Stand-in for the Umeng update SDK's UmengDialogButtonListener: told which button of the update
// dialog was pressed (5 = update, 6 = not now, 7 = ignore this version).
package com.umeng.update;

public interface UmengDialogButtonListener {
	void onClick(int status);
}
