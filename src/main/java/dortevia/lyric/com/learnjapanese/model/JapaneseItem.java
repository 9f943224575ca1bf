package dortevia.lyric.com.learnjapanese.model;

/**
 * One row of the app's lists. A category or a food uses (id, word, image); a phrase uses the
 * English word, its reading (word_meaning), its Japanese script (word_translator), its voice name
 * (sound) and its favorite flag (bookmark).
 */
public class JapaneseItem {
    private int id;
    private String word;
    private String image;
    private String word_meaning;
    private String word_translator;
    private String sound;
    private int bookmark;

    public JapaneseItem(int id, String word, String image) {
        this.id = id;
        this.word = word;
        this.image = image;
    }

    public JapaneseItem(int id, String english, String pinyin, String japanese, String voice, int favorite) {
        this.id = id;
        this.word = english;
        this.word_meaning = pinyin;
        this.word_translator = japanese;
        this.sound = voice;
        this.bookmark = favorite;
    }

    public int getId() {
        return id;
    }

    public String getWord() {
        return word;
    }

    public String getImage() {
        return image;
    }

    public String getWord_meaning() {
        return word_meaning;
    }

    public String getWord_translator() {
        return word_translator;
    }

    public String getSound() {
        return sound;
    }

    public int getBookmark() {
        return bookmark;
    }

    public void setBookmark(int bookmark) {
        this.bookmark = bookmark;
    }
}
