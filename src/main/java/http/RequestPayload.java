package http;

/** Request body of {@code AppApi.updateInfoData}: an empty JSON object (no fields are sent). */
public class RequestPayload {
}
