package app.remote.config.ui;

/**
 * A guide shown over other screens.
 */
public interface GuideWindow {
    void show();

    /**
     * Whether show may be called again after destroy is up to each implementation.
     */
    void destroy();
}
