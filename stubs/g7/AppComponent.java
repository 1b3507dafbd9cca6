// Stand-in for the network-measurement SDK's application component (the repo doesn't hold it).
// The SDK's key is encoded and its decoder isn't written here (the owner's rule), so parsing the
// secrets out of a key fails and RaltatiaSdk takes the key as it is. Collection is allowed until
// stopSdk stops it or a consent answer says otherwise (kept in the SDK's own preferences).
package g7;

import android.app.Application;
import android.content.Context;
import android.os.Build;

public final class AppComponent {
    public Application application;

    public SecretsParser secretsParser() {
        return new SecretsParser();
    }

    public CollectionPolicy collectionPolicy() {
        return new CollectionPolicy();
    }

    public void bundleFactory() {
    }

    public SdkVersionChecker sdkVersionChecker() {
        return new SdkVersionChecker();
    }

    public static final class SecretsParser {
        public Parsed parse(String key) {
            throw new UnsupportedOperationException("the key's secrets are encoded; not decoded here");
        }
    }

    public static final class Parsed {
        public Secrets secrets;
    }

    public final class CollectionPolicy {
        public boolean isCollectionAllowed() {
            return application.getSharedPreferences("raltatia_sdk", Context.MODE_PRIVATE).getBoolean("collection_allowed", true);
        }
    }

    public static final class SdkVersionChecker {
        public boolean supportsJobScheduler() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        }
    }
}
