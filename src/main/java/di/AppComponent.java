package di;

import com.dravano.platform.entity.BaseResponse;
import com.dravano.platform.entity.FileBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * The server calls behind AppModule: a POST to a URL the web page names, and the file upload.
 */
public interface AppComponent {

    @POST
    Observable<ResponseBody> post(@Url String url, @Body Map<String, Object> params);

    @Multipart
    @POST("/api/v1/sys/file/upload")
    Observable<BaseResponse<List<FileBean>>> upload(@Part List<MultipartBody.Part> parts);
}
