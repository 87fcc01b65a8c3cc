/*
 * Lists three readiness outcomes, with Unknown first at ordinal zero.
 */
package com.lornelix.eensdk.android.model;

public enum EENMediaPlayerStatus {
    Unknown,
    ReadyToPlay,
    Failed
}
