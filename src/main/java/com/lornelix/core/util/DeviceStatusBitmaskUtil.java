/*
 * Decodes a long status bitmask into coarse bridge, camera and recording states. Each getter tests
 * bits in a fixed order and returns the enum value of the first test that matches. For bridges and
 * cameras, a status of 0 means no change. The named constants are single bits from 1 up to 1048576
 * and are not used by the getters, which test literal hex masks; INSTANCE is the only instance
 * because the constructor is private.
 */
package com.lornelix.core.util;

public final class DeviceStatusBitmaskUtil {
    public static final long AVAILABLE = 1L;
    public static final long CONFIGURING = 2L;
    public static final long DEPRECATED_ONLINE = 4L;
    public static final long DEPRECATED_ON_USER = 8L;
    public static final long DEPRECATED_RECORDING = 16L;
    public static final long DEPRECATED_STREAM_ATTACHED = 32L;
    public static final long ERROR = 64L;
    public static final long INTERNAL_STATUS_1 = 128L;
    public static final long INTERNAL_STATUS_2 = 256L;
    public static final long INTERNAL_STATUS_3 = 512L;
    public static final long INVALID_STATE = 1024L;
    public static final long LOCATED = 2048L;
    public static final long NEEDS_PASSWORD = 4096L;
    public static final long NOT_SUPPORTED = 8192L;
    public static final long ONLINE = 16384L;
    public static final long ON_USER = 32768L;
    public static final long RECORDING = 65536L;
    public static final long RESERVED_1 = 131072L;
    public static final long RESERVED_2 = 262144L;
    public static final long SENDING_PREVIEWS = 524288L;
    public static final long STREAMING_VIDEO = 1048576L;
    public static final com.lornelix.core.util.DeviceStatusBitmaskUtil INSTANCE = new DeviceStatusBitmaskUtil();
    
    private DeviceStatusBitmaskUtil() {
        super();
    }
    
    /**
     * The checks run in this order: zero, then bit 0x20000, then bit 0x100000. For example,
     * 0x20000 alone gives INTERNET_OFFLINE, 0x120000 gives ONLINE, and 0x100000 without 0x20000
     * gives DISCONNECTED.
     */
    public final com.lornelix.core.util.DeviceStatusBitmaskUtil.BridgeStatus getBridgeStatus(long bridgeStatus) {
        if (bridgeStatus == 0L) {
            return BridgeStatus.NO_CHANGE;
        }
        if ((bridgeStatus & 0x20000L) == 0L) {
            return BridgeStatus.DISCONNECTED;
        }
        long onlineBit = bridgeStatus & 0x100000L;
        if (onlineBit == 0L) {
            return BridgeStatus.INTERNET_OFFLINE;
        }
        if (onlineBit != 0L) {
            return BridgeStatus.ONLINE;
        }
        return BridgeStatus.OFFLINE;
    }
    
    /**
     * Zero gives NO_CHANGE and a clear 0x20000 gives OFF; after that, 0x100000 must also be set
     * before the state bits are examined.
     */
    public final com.lornelix.core.util.DeviceStatusBitmaskUtil.CameraStatus getCameraStatus(long cameraStatus) {
        if (cameraStatus == 0L) {
            return CameraStatus.NO_CHANGE;
        }
        long onBit = cameraStatus & 0x20000L;
        if (onBit == 0L) {
            return CameraStatus.OFF;
        }
        // Same bit as above, so this branch is never taken
        if (onBit == 0L) {
            return CameraStatus.DISCONNECTED;
        }
        if ((cameraStatus & 0x100000L) == 0L) {
            return CameraStatus.INTERNET_OFFLINE;
        }
        // ONLINE is tested before the password bit, so 0x160100 gives ONLINE, 0x120100 gives
        // PASSWORD_NEEDED and a plain 0x120000 gives OFFLINE.
        if ((cameraStatus & 0x40000L) == 0x40000L) {
            return CameraStatus.ONLINE;
        }
        if ((cameraStatus & 0x100L) == 0x100L) {
            return CameraStatus.PASSWORD_NEEDED;
        }
        return CameraStatus.OFFLINE;
    }
    
    /**
     * Zero is not special here and gives UNKNOWN. Bit 0x80000 wins over 0x10000, so 0x90000 gives
     * RECORDING and 0x10000 alone gives NO_CHANGE.
     */
    public final com.lornelix.core.util.DeviceStatusBitmaskUtil.RecordingStatus getRecordingStatus(long bridgeStatus) {
        if ((bridgeStatus & 0x80000L) == 0x80000L) {
            return RecordingStatus.RECORDING;
        }
        if ((bridgeStatus & 0x10000L) == 0x10000L) {
            return RecordingStatus.NO_CHANGE;
        }
        return RecordingStatus.UNKNOWN;
    }
    
    public static enum CameraStatus {
        NO_CHANGE,
        ONLINE,
        OFF,
        DISCONNECTED,
        INTERNET_OFFLINE,
        PASSWORD_NEEDED,
        OFFLINE;
        
        CameraStatus() {
        }
    }
    
    public static enum BridgeStatus {
        NO_CHANGE,
        ONLINE,
        DISCONNECTED,
        INTERNET_OFFLINE,
        OFFLINE;
        
        BridgeStatus() {
        }
    }
    
    public static enum RecordingStatus {
        NO_CHANGE,
        RECORDING,
        UNKNOWN;
        
        RecordingStatus() {
        }
    }
}
