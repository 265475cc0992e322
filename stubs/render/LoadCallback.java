// Stand-in for the SGGL player library's load callback.
package render;

public interface LoadCallback {
    void onLoaded(Boolean success, String message);
}
