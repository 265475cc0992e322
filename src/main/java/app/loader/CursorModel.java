package app.loader;

/**
 * Loads the media cursor of one folder for a PickerView.
 */
public interface CursorModel {

    void setLoading(boolean enable);

    void destroy();
}
