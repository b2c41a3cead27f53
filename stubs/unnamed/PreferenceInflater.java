// Stand-in for AndroidX PreferenceInflater: builds the preferences an XML file names, as framework
// (android.preference) classes reading their android: attributes, on a screen of the framework
// manager. Each preference joins its group before its own children are read, so it is attached
// and takes its stored or default value.
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.InflateException;

import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

public final class PreferenceInflater {
    public final Context context;
    public final PreferenceManager manager;

    public PreferenceInflater(Context context, PreferenceManager manager) {
        this.context = context;
        this.manager = manager;
    }

    public PreferenceGroup inflate(XmlPullParser parser) {
        AttributeSet attrs = Xml.asAttributeSet(parser);
        android.preference.PreferenceScreen root = manager.framework.createPreferenceScreen(context);
        // One entry per open element: the group its children join, or null under a leaf.
        ArrayList<android.preference.PreferenceGroup> open = new ArrayList<>();
        try {
            for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.END_TAG) {
                    open.remove(open.size() - 1);
                } else if (type == XmlPullParser.START_TAG) {
                    if (open.isEmpty()) {
                        open.add(root);
                        continue;
                    }
                    android.preference.PreferenceGroup parent = open.get(open.size() - 1);
                    if (parent == null) {
                        throw new InflateException(parser.getPositionDescription() + ": a preference inside a leaf");
                    }
                    android.preference.Preference created = create(parser.getName(), attrs);
                    parent.addPreference(created);
                    open.add(created instanceof android.preference.PreferenceGroup
                            ? (android.preference.PreferenceGroup) created : null);
                }
            }
        } catch (InflateException e) {
            throw e;
        } catch (Exception e) {
            throw new InflateException(parser.getPositionDescription() + ": " + e, e);
        }
        return new PreferenceScreen(root);
    }

    private android.preference.Preference create(String name, AttributeSet attrs) throws ReflectiveOperationException {
        String className = name.indexOf('.') >= 0 ? name : "android.preference." + name;
        return (android.preference.Preference) Class.forName(className)
                .getConstructor(Context.class, AttributeSet.class).newInstance(context, attrs);
    }
}
