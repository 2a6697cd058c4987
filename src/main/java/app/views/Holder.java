package app.views;

/**
 * A view holder that TrackedAdapter tells when it is bound (onAttach) and when it is recycled or
 * rebound (onDetach).
 */
public interface Holder
{
    void onAttach();

    void onDetach();
}
