package zendenia.mitetra.home;

import android.app.Application;

/**
 * The application object of the process.
 */
public class App extends Application {
}
