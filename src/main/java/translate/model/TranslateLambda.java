/*
 * A Runnable that calls update() on its OptionsAdapter when run; mode 0, mode 1 and every other
 * mode make that same call.
 */
package translate.model;

public final class TranslateLambda implements Runnable {

    public final int mode;
    public final OptionsAdapter loader;

    public TranslateLambda(OptionsAdapter loader, int mode) {
        this.mode = mode;
        this.loader = loader;
    }

    @Override
    public final void run() {
        OptionsAdapter loader = this.loader;
        switch (mode) {
            case 0:
            default:
                loader.update();
                break;

            case 1:
                loader.update();
                break;
        }
    }
}
