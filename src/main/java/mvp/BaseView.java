package mvp;

/**
 * Marker for the views presenters talk to. Each screen's view interface adds its own callbacks.
 */
public interface BaseView {
}
