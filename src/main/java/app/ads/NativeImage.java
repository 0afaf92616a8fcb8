/*
 * A binder interface for an image, exposing its wrapped view, URI, scale, width and height.
 */
package app.ads;

import android.net.Uri;
import android.os.IInterface;

public interface NativeImage extends IInterface {

    app.wrap.WrappedObject getView();

    Uri getUri();

    double getScale();

    int getWidth();

    int getHeight();
}
