package sharepic;

/** Told on the main thread where the share picture was saved, or that it could not be made. */
public interface SaveSharePicCallback {

    void onSuccess(String path);

    void onError();
}
