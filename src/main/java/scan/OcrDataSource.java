package scan;

import com.evdanix.cet.entity.MSOCRResult;

import java.io.File;

import org.jetbrains.annotations.NotNull;

import app.http.ResultListener;

/**
 * Text recognition of a scanned essay: upload the picture (answers the operation id), then fetch
 * the recognised text of that operation.
 */
public interface OcrDataSource {

    void uploadImage(long customerId, @NotNull File file, @NotNull ResultListener<String> response);

    void fetchOcrResult(long customerId, @NotNull String operationId, @NotNull ResultListener<MSOCRResult> response);
}
