// Stand-in for the cloud storage SDK's Options: per-transfer options (flow control and the like).
// The in-memory store needs none, so a transfer with options runs like one without.
package com.cloud.storage.sdk.transfer.model;

public class Options {
}
