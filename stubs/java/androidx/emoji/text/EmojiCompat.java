// Stands in for androidx.emoji.text.EmojiCompat (emoji v1, not served): hands on to emoji2's EmojiCompat.
package androidx.emoji.text;

public class EmojiCompat {

    private static volatile EmojiCompat sInstance;

    private final androidx.emoji2.text.EmojiCompat mEmoji2;

    private EmojiCompat(androidx.emoji2.text.EmojiCompat emoji2) {
        mEmoji2 = emoji2;
    }

    /** Initialises emoji2 with the config's emoji2 config, once; later calls return the first instance. */
    public static synchronized EmojiCompat init(Config config) {
        if (sInstance == null) {
            sInstance = new EmojiCompat(androidx.emoji2.text.EmojiCompat.init(config.mEmoji2Config));
        }
        return sInstance;
    }

    public static EmojiCompat get() {
        if (sInstance == null) {
            throw new IllegalStateException("EmojiCompat is not initialized. Call EmojiCompat.init() first");
        }
        return sInstance;
    }

    /** Emoji2's processing once its emoji font has loaded; until then (or when it fails to load) the text as it is. */
    public CharSequence process(CharSequence charSequence) {
        return mEmoji2.getLoadState() == androidx.emoji2.text.EmojiCompat.LOAD_STATE_SUCCEEDED
                ? mEmoji2.process(charSequence) : charSequence;
    }

    public abstract static class Config {

        final androidx.emoji2.text.EmojiCompat.Config mEmoji2Config;

        protected Config(androidx.emoji2.text.EmojiCompat.Config emoji2Config) {
            mEmoji2Config = emoji2Config;
        }
    }
}
