package dortevia.lyric.com.learnjapanese.model;

/**
 * One kana: its Japanese character, its romaji reading and the path of its sound in assets.
 */
public class Alphabet {
    private String jpWord;
    private String enWord;
    private String sound;

    public Alphabet(String jpWord, String enWord, String sound) {
        this.jpWord = jpWord;
        this.enWord = enWord;
        this.sound = sound;
    }

    public String getJpWord() {
        return jpWord;
    }

    public String getEnWord() {
        return enWord;
    }

    public String getSound() {
        return sound;
    }
}
