/*
 * Declares the synchronous Retrofit 1 endpoints for the forum: the forum itself, topic lists,
 * topic types, pinned topics, image upload and posting a topic. GameStoreApiRetrofit binds this
 * interface to the newgamer API URL with the same header interceptor as the main store API. Each
 * method blocks on the calling thread and returns the parsed body wrapped in Response.
 */
package cn.com.obvotor.gamestore.api.interf;

import cn.com.obvotor.gamestore.api.type.Forum;
import cn.com.obvotor.gamestore.api.type.ImgFile;
import cn.com.obvotor.gamestore.api.type.Topic;
import cn.com.obvotor.gamestore.api.type.Topic.TopicType;
import cn.com.obvotor.gamestore.api.type.common.Response;

import java.util.ArrayList;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedFile;

public interface ForumApi {

    @GET("/pad_forum")
    public Response<Forum> getForum();

    /**
     * Only forumId is required. Retrofit 1 leaves out query parameters whose value is null, so a
     * null topicTypeId, lpostId or direction removes that filter from the URL.
     */
    @GET("/pad_forum/{forum_id}/topics")
    public Response<ArrayList<Topic>> getTopics(@Path("forum_id") long forumId,
                                                @Query("topic_type_id") Long topicTypeId,
                                                @Query("lpost_id") Long lpostId,
                                                @Query("direction") String direction,
                                                @Query("limit") int limit);

    /**
     * A null excludeSole drops the exclude_sole parameter entirely instead of sending a value.
     */
    @GET("/topic_types")
    public Response<ArrayList<TopicType>> getTopicTypes(@Query("exclude_sole") Integer excludeSole);

    @GET("/pad_forum/{forum_id}/pinned_topics")
    public Response<ArrayList<Topic>> getPinnedTopics(@Path("forum_id") long forumId);

    /**
     * Sent as a multipart PUT whose single "file" part carries the TypedFile with its own MIME
     * type.
     */
    @Multipart
    @PUT("/images")
    public Response<ImgFile> putImage(@Part("file") TypedFile typedImgFile);

    /**
     * The CommitTopic object is serialized by the adapter's converter into the request body; the
     * forum id goes only in the path.
     */
    @POST("/forums/{forum_id}/topics")
    public Response<Topic> commitTopic(@Path("forum_id") long forumId, @Body Topic.CommitTopic commitTopicBody);
}
