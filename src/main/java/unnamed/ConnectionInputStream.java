package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public final class ConnectionInputStream extends FilterInputStream {
  public final HttpURLConnection connection;

  public ConnectionInputStream(HttpURLConnection connection) throws IOException {
    super(openStream(connection));
    this.connection = connection;
  }

  // Falls back to the error stream when the response body cannot be opened; with no response at
  // all the failure is thrown and the connection closed.
  private static InputStream openStream(HttpURLConnection connection) throws IOException {
    try {
      return connection.getInputStream();
    } catch (IOException e) {
      InputStream error = connection.getErrorStream();
      if (error == null) {
        connection.disconnect();
        throw e;
      }
      return error;
    }
  }

  @Override
  public void close() throws IOException {
    super.close();
    connection.disconnect();
  }
}
