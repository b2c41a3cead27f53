/*
 * One asynchronous step of a request pipeline, with kind choosing the conversion. Kinds 1 and 2
 * wrap a raw stream with the request state. Kind 0 turns such a wrapped stream into a JSON reader
 * result and records the request parameters as JSON text. Any other kind reads the whole stream as
 * UTF-8 into the request's body. Every branch returns a result that is already complete.
 */
package unnamed;

import android.util.JsonReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;

public final class StreamLoader
        implements AsyncStep {
    public final int kind;
    public final RequestState source;

    public StreamLoader(RequestState source, int i) {
        this.kind = i;
        this.source = source;
    }

    @Override
    public final PendingResult load(Object input) throws IOException {
        switch (kind) {
            case 0: {
                StreamResult response = (StreamResult) input;
                JsonStreamResult result = new JsonStreamResult(new JsonReader(new InputStreamReader(response.stream)), response.request);
                try {
                    // The request parameters are serialized and kept beside the reader, so the
                    // result carries both the response stream and the request that produced it.
                    result.requestJson = ServiceLocator.instance.jsonHelper.toJson(source.params).toString();
                } catch (JSONException e) {
                    // Parameters that fail to serialize are recorded as an empty JSON object
                    // instead of failing the step.
                    result.requestJson = "{}";
                }
                return ProjectPickerIntent.completed(result);
            }
            case 1: {
                InputStream stream = (InputStream) input;
                return ProjectPickerIntent.completed(new StreamResult(stream, source));
            }
            case 2: {
                InputStream stream = (InputStream) input;
                return ProjectPickerIntent.completed(new StreamResult(stream, source));
            }
            default: {
                InputStream stream = (InputStream) input;
                // The whole body is decoded as UTF-8 and stored on the request, which is itself
                // returned as the result; a read failure surfaces as IOException.
                source.body = new String(StreamUtils.readFully(stream), StandardCharsets.UTF_8);
                return ProjectPickerIntent.completed(source);
            }
        }
    }
}
