// Stand-in for the AI image SDK's error: the kind of failure and, for server and local errors, the
// code the server or the device gave.
package org.aurona.aiimage;

public class AIImageError {
    public enum AIImageErrorCode {
        AIIMAGE_SUCCESS,
        AIIMAGE_IMAGE_INVALID,
        AIIMAGE_IMAGE_THREAD_FAIL,
        AIIMAGE_BUSY,
        AIIMAGE_NETWORK_ERROR,
        AIIMAGE_HTTP_ERROR,
        AIIMAGE_SERVER_ERROR,
        AIIMAGE_UNKNOWN_ERROR,
        AIIMAGE_LOCAL_ERROR,
        AIIMAGE_TIMEOUT,
        AIIMAGE_UNSUPPORTED_TYPE
    }

    public AIImageErrorCode mCode;
    public int mRefCode;

    public AIImageError(AIImageErrorCode code, int refCode) {
        mCode = code;
        mRefCode = refCode;
    }
}
