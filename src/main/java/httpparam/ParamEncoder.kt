package httpparam

import app.crypto.RsaParamEncryptor
import app.crypto.SignatureParamBuilder

/**
 * The "_v191217" query value of the guide server: the parameters signed, then RSA-encrypted.
 */
object ParamEncoder {
    fun encode(params: Map<String, Any?>): String =
        RsaParamEncryptor.INSTANCE.encryptParams(SignatureParamBuilder.INSTANCE.buildSignedParams(params))
}
