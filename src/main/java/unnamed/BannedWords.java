package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Words removed, as whole words and ignoring case, from posts, comments, messages and searches
 * before they are sent. Each entry is used as a regex between word boundaries. WORDS is the same
 * list under the name the timeline uses.
 */
public class BannedWords {
    public static final List<String> words = Collections.unmodifiableList(Arrays.asList(
            "fuck", "fucking", "shit", "bitch", "bastard", "asshole", "dick", "pussy", "cunt",
            "slut", "whore", "nigger", "faggot", "retard", "porn", "sex", "xxx",
            "sub4sub", "spam", "scam"));

    public static final List<String> WORDS = words;
}
