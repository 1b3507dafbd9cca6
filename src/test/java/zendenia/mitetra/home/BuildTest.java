package zendenia.mitetra.home;

import static org.junit.Assert.assertEquals;

import app.utils.WebUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BuildTest {
    @Test
    public void readsQueryParameterOfAPageUrl() {
        assertEquals("abc", WebUtils.getQueryParam("https://m.example.com/watch?v=abc&t=1", "v"));
    }
}
