package android.support.v4.app;

/**
 * Stand-in for the support library's Fragment: the framework fragment, whose loader manager is
 * handed out as the support LoaderManager.
 */
public class Fragment extends android.app.Fragment {

    private LoaderManager loaderManager;

    /**
     * The support loader manager of this fragment, made once around the framework's own.
     */
    @Override
    public LoaderManager getLoaderManager() {
        if (loaderManager == null) {
            loaderManager = new LoaderManager(super.getLoaderManager());
        }
        return loaderManager;
    }
}
