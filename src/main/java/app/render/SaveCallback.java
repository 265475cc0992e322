/*
 * SGRenderer.drawFrame calls onResult; the other hooks default to doing nothing.
 */
package app.render;

public abstract class SaveCallback {

	public abstract void onResult(Boolean result, String message);

	public void onStatus(int progress, String message){

	}

	public void onMessage(String message){

	}
}
