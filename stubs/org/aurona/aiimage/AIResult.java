// Stand-in for the AI image SDK's result of one request.
package org.aurona.aiimage;

public abstract class AIResult {
    public enum AIResultType {
        AI_RESULT_TYPE_IMAGE
    }

    public abstract AIResultType getResultType();
}
