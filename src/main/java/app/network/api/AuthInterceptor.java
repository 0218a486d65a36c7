/*
 * Rewrites every request into a POST multipart form and adds an app_check_token header. The form's
 * first parts are the stored SSO token and a fixed app code, followed by the caller's original
 * parts. The header is the MD5 of a fixed prefix plus the local date.
 */
package app.network.api;

import app.prefs.MmkvStore;

import com.blankj.utilcode.util.EncryptUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;

public class AuthInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();

        // The cast assumes a multipart body, as every ApiService method produces. A request with
        // no body still gets the two auth parts.
        MultipartBody body = (MultipartBody) request.body();

        MultipartBody.Builder formBuilder = new MultipartBody.Builder();
        formBuilder.setType(MultipartBody.FORM)
                .addFormDataPart("app_sso_token", MmkvStore.getSsoToken())
                .addFormDataPart("appCode", "copywriting");

        String saltYyMmDd = "SALT_PLACEHOLDER" + new SimpleDateFormat("yyyy-MM-dd")
                .format(new Date());
        String token = EncryptUtils.encryptMD5ToString(saltYyMmDd);

        if (body != null) {
            for (int i = 0; i < body.size(); i++) {
                formBuilder.addPart(body.part(i));
            }
        }

        Response response = chain.proceed(requestBuilder
                .addHeader("app_check_token", token)
                .post(formBuilder.build())
                .build());
        return response;
    }
}
