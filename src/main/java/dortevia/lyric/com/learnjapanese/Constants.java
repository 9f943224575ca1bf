package dortevia.lyric.com.learnjapanese;

public class Constants {
    /**
     * The lowered search query, set by SearchActivity; the detail adapters highlight it in red.
     */
    public static String SEARCH_STRING = "";
}
