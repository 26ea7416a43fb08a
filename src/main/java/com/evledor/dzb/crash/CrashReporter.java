/*
 * Forwards a caught throwable to Bugly crash reporting and swallows any error the report call
 * itself throws.
 */
package com.evledor.dzb.crash;

import com.tencent.bugly.crashreport.CrashReport;

public final class CrashReporter {

    private static void reportException(Throwable  exception) {
        try {
            CrashReport.postCatchedException(exception);
        } catch (Throwable ignored) {
        }

    }

}
