/*
 * Interface that adds to DataReader: open from a DataSpec returning a long, close, the URI,
 * response headers and transfer listeners.
 */
package app.ads;

import android.net.Uri;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface DataSource extends DataReader {
    void addTransferListener(TransferListener transferListener);

    void close() throws IOException;

    Uri getUri();

    long open(DataSpec dataSpec) throws IOException;

    Map<String, List<String>> getResponseHeaders();
}
