package android.support.v4.app;

import android.os.Bundle;
import android.support.v4.content.Loader;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * Stand-in for the support library's LoaderManager (obfuscated names as the app calls them):
 * hands everything on to the fragment's framework LoaderManager.
 */
public class LoaderManager extends android.app.LoaderManager {

    private final android.app.LoaderManager base;

    LoaderManager(android.app.LoaderManager base) {
        this.base = base;
    }

    /**
     * initLoader with support callbacks.
     */
    @SuppressWarnings("unchecked")
    public <D> Loader<D> a(int id, Bundle args, final LoaderCallbacks<D> callbacks) {
        // The support callbacks are wrapped and run on the framework LoaderManager given to the
        // constructor, whereas the support library's LoaderManager has its own implementation and
        // does not extend the framework class.
        android.app.LoaderManager.LoaderCallbacks<D> wrapped =
                new android.app.LoaderManager.LoaderCallbacks<D>() {
                    @Override
                    public android.content.Loader<D> onCreateLoader(int id, Bundle args) {
                        return callbacks.onCreateLoader(id, args);
                    }

                    @Override
                    public void onLoadFinished(android.content.Loader<D> loader, D data) {
                        callbacks.onLoadFinished((Loader<D>) loader, data);
                    }

                    @Override
                    public void onLoaderReset(android.content.Loader<D> loader) {
                        callbacks.onLoaderReset((Loader<D>) loader);
                    }
                };
        return (Loader<D>) base.initLoader(id, args, wrapped);
    }

    /**
     * destroyLoader.
     */
    public void a(int id) {
        base.destroyLoader(id);
    }

    @Override
    public <D> android.content.Loader<D> initLoader(int id, Bundle args,
            android.app.LoaderManager.LoaderCallbacks<D> callbacks) {
        return base.initLoader(id, args, callbacks);
    }

    @Override
    public <D> android.content.Loader<D> restartLoader(int id, Bundle args,
            android.app.LoaderManager.LoaderCallbacks<D> callbacks) {
        return base.restartLoader(id, args, callbacks);
    }

    @Override
    public void destroyLoader(int id) {
        base.destroyLoader(id);
    }

    @Override
    public <D> android.content.Loader<D> getLoader(int id) {
        return base.getLoader(id);
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        base.dump(prefix, fd, writer, args);
    }

    /**
     * Callbacks with the support Loader type.
     */
    public interface LoaderCallbacks<D> {
        Loader<D> onCreateLoader(int id, Bundle args);

        void onLoadFinished(Loader<D> loader, D data);

        void onLoaderReset(Loader<D> loader);
    }
}
