package unnamed;

import com.robinhood.ticker.TickerUtils;

/** The ticker's character list for numbers. */
public class TickerCharacters {
    public static char[] build() {
        return TickerUtils.getDefaultNumberList();
    }
}
