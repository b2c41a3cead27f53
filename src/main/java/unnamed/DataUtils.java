/*
 * Turns a project manifest into the manifest.json text and back, and joins long arrays into one.
 * Writing stores every manifest field and, for each layer, its transform, flags, copy settings and
 * tolerance; the manifest's model is stored under the key title. Reading rebuilds the manifest and
 * fills defaults for missing optional fields. A missing name, title, layers array or layer file,
 * or text that is not JSON, raises ProjectReadException with the JSON error as its cause.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The project manifest's JSON form (manifest.json), and joining arrays. A manifest without a
 * name, title or layer file is unreadable.
 */
public final class DataUtils {
    private DataUtils() {
    }

    public static String encodeManifest(ProjectManifest manifest) throws ProjectReadException {
        try {
            JSONObject json = new JSONObject();
            json.put("name", manifest.name);
            json.put("title", manifest.model);
            json.put("createdAt", manifest.createdAt);
            json.put("modifiedAt", manifest.modifiedAt);
            json.put("width", manifest.width);
            json.put("height", manifest.height);
            // putOpt leaves the key out when the value is null, and optString below reads an
            // absent key back as null, so null survives a round trip.
            json.putOpt("background", manifest.backgroundFile);
            json.putOpt("backgroundName", manifest.backgroundName);
            JSONArray layers = new JSONArray();
            for (LayerEntry entry : manifest.layers) {
                JSONObject layer = new JSONObject();
                layer.put("file", entry.fileName);
                // JSONObject rejects NaN and infinite numbers with JSONException, so such a
                // coordinate, scale or skew ends as a ProjectReadException.
                layer.put("x", entry.x);
                layer.put("y", entry.y);
                layer.put("scale", entry.scale);
                layer.put("rotation", entry.rotation);
                layer.put("tilt", entry.tilt);
                layer.put("skewX", entry.skewX);
                layer.put("skewY", entry.skewY);
                layer.put("flipX", entry.flipX);
                layer.put("flipY", entry.flipY);
                layer.put("alpha", entry.alpha);
                layer.put("visible", entry.visible);
                layer.put("active", entry.active);
                layer.put("copies", entry.copies);
                layer.put("copyStep", entry.copyStep);
                layer.put("copiesPending", entry.copiesPending);
                layer.putOpt("uri", entry.sourceUri);
                layer.putOpt("source", entry.sourceName);
                layer.put("tolerance", entry.tolerance);
                layers.put(layer);
            }
            json.put("layers", layers);
            return json.toString();
        } catch (JSONException e) {
            throw new ProjectReadException(TextUtil.join("Could not encode manifest of project ", manifest.name), e);
        }
    }

    public static ProjectManifest parseManifest(String text) throws ProjectReadException {
        try {
            JSONObject json = new JSONObject(text);
            // The layers array is required, and a manifest without it throws an exception that is
            // caught below.
            JSONArray array = json.getJSONArray("layers");
            ArrayList<LayerEntry> layers = new ArrayList<>(array.length());
            for (int index = 0; index < array.length(); index++) {
                JSONObject layer = array.getJSONObject(index);
                // Missing layer fields default to scale 1, alpha 255, visible true and tolerance
                // 30; every other number is 0 and every other flag is false.
                layers.add(new LayerEntry(layer.getString("file"), (float) layer.optDouble("x", 0),
                        (float) layer.optDouble("y", 0), (float) layer.optDouble("scale", 1),
                        layer.optInt("rotation"), layer.optInt("tilt"), (float) layer.optDouble("skewX", 0),
                        (float) layer.optDouble("skewY", 0), layer.optBoolean("flipX"),
                        layer.optBoolean("flipY"), layer.optInt("alpha", 255), layer.optBoolean("visible", true),
                        layer.optBoolean("active"), layer.optInt("copies"), layer.optInt("copyStep"),
                        layer.optBoolean("copiesPending"), optString(layer, "uri"), optString(layer, "source"),
                        layer.optInt("tolerance", 30)));
            }
            // createdAt, modifiedAt, width and height default to 0 when they are absent.
            return new ProjectManifest(json.getString("name"), json.getString("title"), json.optLong("createdAt"),
                    json.optLong("modifiedAt"), json.optInt("width"), json.optInt("height"),
                    optString(json, "background"), optString(json, "backgroundName"), layers);
        } catch (JSONException e) {
            throw new ProjectReadException("Could not parse the project manifest", e);
        }
    }

    /** optString gives "" for a missing key; here it is null. */
    static String optString(JSONObject json, String key) {
        // isNull is true both for an absent key and for an explicit JSON null.
        return json.isNull(key) ? null : json.optString(key);
    }

    /** Joins the arrays in order: {1, 2} and {3} give {1, 2, 3}. */
    public static long[] concat(long[][] arrays) {
        // The first pass sizes the result so that each array is copied exactly once.
        int total = 0;
        for (long[] array : arrays) {
            total += array.length;
        }
        long[] joined = new long[total];
        int offset = 0;
        for (long[] array : arrays) {
            // offset is where the next array starts: after {1, 2} it is 2, so {3} lands at index
            // 2.
            System.arraycopy(array, 0, joined, offset, array.length);
            offset += array.length;
        }
        return joined;
    }
}
