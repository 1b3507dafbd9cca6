// Stand-in for the network-measurement SDK's injector: holds its one application component.
package g7;

public final class Injector {
    public static final AppComponent appComponent = new AppComponent();
}
