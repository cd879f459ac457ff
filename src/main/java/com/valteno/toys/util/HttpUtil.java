/*
 * Collects blocking HTTP helpers: a multipart upload, URL-encoded form posts through Apache
 * HttpClient, three variants of downloading to a file, and a reachability probe. The
 * downloadAndMove and downloadViaConnection variants write first to the shared DOWNLOAD_CACHE_FILE
 * and then copy it to the target path, while downloadToPath writes directly. All of these block,
 * so callers must run them off the UI thread.
 */
package com.valteno.toys.util;

import android.util.Log;

import com.valteno.toys.singsong.app.SingSongMainActivity;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public final class HttpUtil {
	/**
	 * These three fields are written only by isUrlReachable and hold the last URL, connection and
	 * status code it tried.
	 */
	private static URL lastUrl = null;
	private static HttpURLConnection lastConnection = null;

	private static int lastResponseCode = -1;

	private static String TAG = "HttpUtil";

	/**
	 * Sends each map entry as a text part and then the optional file as a part named upload_file,
	 * returning the response body on status 200 and an empty string otherwise. I/O errors
	 * propagate to the caller.
	 */
	public static String uploadMultipart(String actionUrl,
			Map<String, String> paramMap, File file) throws IOException {
		DataOutputStream outStream = null;

		final String BOUNDARY = UUID.randomUUID().toString();

		final String PREFIX = "--";
		final String LINEND = "\r\n";
		final String MULTIPART_FROM_DATA = "multipart/form-data";
		final String CHARSET = HTTP.UTF_8;

		URL uri = new URL(actionUrl);
		HttpURLConnection conn = (HttpURLConnection) uri.openConnection();
		conn.setReadTimeout(60 * 1000);
		conn.setDoInput(true);
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("connection", "keep-alive");
		conn.setRequestProperty("Charsert", CHARSET);
		conn.setRequestProperty("Content-Type", MULTIPART_FROM_DATA + ";"
				+ "boundary=" + BOUNDARY);

		StringBuilder sb = new StringBuilder();
		// For an entry a=1 this appends --BOUNDARY, then the disposition, content-type and
		// transfer-encoding header lines, a blank line, then 1 followed by CRLF.
		for (Map.Entry<String, String> entry : paramMap.entrySet()) {
			sb.append(PREFIX);
			sb.append(BOUNDARY);
			sb.append(LINEND);
			sb.append("Content-Disposition: form-data; name=\""
					+ entry.getKey() + "\"" + LINEND);
			sb.append("Content-Type: text/plain; charset=" + CHARSET + LINEND);
			sb.append("Content-Transfer-Encoding: 8bit" + LINEND);
			sb.append(LINEND);
			sb.append(entry.getValue());
			sb.append(LINEND);
		}

		outStream = new DataOutputStream(conn.getOutputStream());
		outStream.write(sb.toString().getBytes());
		if (file != null) {
			StringBuilder sb1 = new StringBuilder();
			sb1.append(PREFIX);
			sb1.append(BOUNDARY);
			sb1.append(LINEND);
			sb1.append("Content-Disposition: form-data; name=\"upload_file\"; filename=\"upload_file\""
					+ LINEND);
			sb1.append("Content-Type: application/octet-stream; charset="
					+ CHARSET + LINEND);
			sb1.append(LINEND);
			outStream.write(sb1.toString().getBytes());

			InputStream is = new FileInputStream(file);
			byte[] buffer = new byte[1024];
			int len = 0;

			while ((len = is.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
			}
			is.close();
			outStream.write(LINEND.getBytes());
		}

		// The closing delimiter is the boundary with two trailing dashes, which ends the multipart
		// body.
		byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINEND).getBytes();
		outStream.write(end_data);
		outStream.flush();

		int res = conn.getResponseCode();
		Log.v("RES", "" + res);
		StringBuffer sb2 = new StringBuffer();
		if (res == 200) {
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			int len = 0;
			InputStream is = conn.getInputStream();
			// The bytes are collected first and decoded as UTF-8 once the body is complete.
			while ((len = is.read()) != -1) {
				bo.write(len);
			}
			sb2.append(bo.toString(CHARSET));
		}
		return sb2.toString();
	}

	/**
	 * 上传，同步简单方式
	 */
	public static String postForm(String url, Map<String, String> paramMap) {
		return postFormWithAgent(url, paramMap, null);
	}

	/**
	 * 上传，同步简单方式，带user-agent
	 */
	public static String postFormWithAgent(String url,
			Map<String, String> paramMap, String userAgent) {
		HttpClient httpClient = new DefaultHttpClient();
		// A null userAgent keeps HttpClient's default agent header.
		if (userAgent != null) {
			httpClient.getParams().setParameter(CoreProtocolPNames.USER_AGENT,
					userAgent);
		}
		HttpPost httpPost = new HttpPost(url);
		// 设置post参数
		List<NameValuePair> paramList = new ArrayList<NameValuePair>(paramMap
				.size());
		for (Map.Entry<String, String> mapEntry : paramMap.entrySet()) {
			paramList.add(new BasicNameValuePair(mapEntry.getKey(), mapEntry
					.getValue()));
		}
		UrlEncodedFormEntity entity;
		try {
			entity = new UrlEncodedFormEntity(paramList, HTTP.UTF_8);
			httpPost.setEntity(entity);

			// 执行请求
			HttpResponse response = httpClient.execute(httpPost);
			// 响应结果处理
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// 返回结果
				return EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
			} else {
				return "-1";
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "-1";
	}

	/**
	 * Downloads to the shared cache file, then copies it to savePath. Returns 1 for a non-200
	 * status or a caught exception. Success returns 0.
	 */
	public static int downloadAndMove(String urlString, String savePath) {
		File temp = null;
		try {
			File filePath = new File(
					SingSongMainActivity.DOWNLOAD_CACHE_FILE);
			URL url = new URL(urlString);
			HttpURLConnection urlConnection = (HttpURLConnection) url
					.openConnection();
			urlConnection.setDoInput(true);
			urlConnection.setRequestProperty("Accept-Encoding", "gzip");
			urlConnection.connect();
			int response = urlConnection.getResponseCode();
			if (response == HttpURLConnection.HTTP_OK) {
				InputStream in = urlConnection.getInputStream();
				FileOutputStream fos = new FileOutputStream(filePath);

				int numRead = 0;
				byte[] buf = new byte[1024];
				// The loop stops when read returns -1 at end of stream.
				while (true) {
					numRead = in.read(buf);
					if (numRead > 0) {
						fos.write(buf, 0, numRead);
					} else {
						break;
					}
				}
				fos.flush();
				fos.close();
				in.close();
				// The destination file object is created only just before the copy, so the catch
				// can delete a partial destination only if the copy itself fails.
				if (filePath.exists()) {
					temp = new File(savePath);
					SdCardFiles.copyFile(filePath, temp);
				}
				return 0;
			} else {
				return 1;
			}
		} catch (Exception e) {
			if (temp != null && temp.exists()) {
				temp.delete();
			}
		}
		return 1;
	}

	/**
	 * Same flow as downloadAndMove, but it uses a connection the caller has already opened, so the
	 * caller can keep a reference to it. A caught exception reports 1.
	 */
	public static int downloadViaConnection(HttpURLConnection urlConnection,
			String savePath) {
		// Starting from DOWNLOAD_OK means the result stays 0 unless a non-200 status or an
		// exception changes it.
		final int DOWNLOAD_OK = 0;
		final int DOWNLOAD_ERROR = 1;
		final int DOWNLOAD_DEFAULT = DOWNLOAD_OK;
		int result = DOWNLOAD_DEFAULT;

		File temp = null;
		try {
			File filePath = new File(
					SingSongMainActivity.DOWNLOAD_CACHE_FILE);
			urlConnection.setDoInput(true);
			urlConnection.setRequestProperty("Accept-Encoding", "gzip");
			urlConnection.connect();

			int response = urlConnection.getResponseCode();
			if (response == HttpURLConnection.HTTP_OK) {
				InputStream in = urlConnection.getInputStream();
				FileOutputStream fos = new FileOutputStream(filePath);
				int numRead = 0;
				byte[] buf = new byte[1024];
				while (true) {
					numRead = in.read(buf);
					if (numRead > 0) {
						fos.write(buf, 0, numRead);
					} else {
						break;
					}
				}
				fos.flush();
				fos.close();
				in.close();
				// As in downloadAndMove, only a failed copy can leave a destination for the catch
				// to delete.
				if (filePath.exists()) {
					temp = new File(savePath);
					SdCardFiles.copyFile(filePath, temp);
				}
			} else {
				result = DOWNLOAD_ERROR;
			}
		} catch (Exception e) {
			result = DOWNLOAD_ERROR;
			if (temp != null && temp.exists()) {
				temp.delete();
			}
		}

		return result;
	}

	/**
	 * Streams the response straight into savePath and returns 0 only after the whole body has been
	 * written. A non-200 status or an IOException, including a malformed URL, returns 1, and a
	 * partly written file stays on disk.
	 */
	public static int downloadToPath(String urlString, String savePath) {

		final int DOWNLOAD_OK = 0;
		final int DOWNLOAD_ERROR = 1;
		final int DOWNLOAD_DEFAULT = DOWNLOAD_ERROR;
		int result = DOWNLOAD_DEFAULT;

		try {
			result = DOWNLOAD_DEFAULT;
			URL url = new URL(urlString);
			HttpURLConnection urlConnection = (HttpURLConnection) url
					.openConnection();
			urlConnection.setDoInput(true);
			urlConnection.setRequestProperty("Accept-Encoding", "gzip");
			urlConnection.connect();
			int response = urlConnection.getResponseCode();
			if (response == HttpURLConnection.HTTP_OK) {
				InputStream in = urlConnection.getInputStream();
				FileOutputStream fos = new FileOutputStream(savePath);
				int numRead = 0;
				byte[] buf = new byte[1024];
				while (true) {
					numRead = in.read(buf);
					if (numRead > 0) {
						fos.write(buf, 0, numRead);
					} else {
						break;
					}
				}
				fos.flush();
				fos.close();
				in.close();
				result = DOWNLOAD_OK;
			} else {
				result = DOWNLOAD_DEFAULT;
			}
		} catch (FileNotFoundException ex) {
			result = DOWNLOAD_ERROR;
		} catch (IOException ex) {
			result = DOWNLOAD_ERROR;
		}
		return result;
	}

	/**
	 * Returns true only when the URL answers with status 200; a null or empty URL, any other
	 * status such as 301, and any exception all give false. Because nTestCount is 0 the loop makes
	 * a single attempt. The method is synchronized on the class, so concurrent calls do not
	 * interleave their writes to the shared last* fields.
	 */
	public static synchronized boolean isUrlReachable(String url) {
		if (url == null || url.length() <= 0)
			return false;
		int nTestCount = 0;

		for (int i = 0; i <= nTestCount; i++) {
			try {
				lastUrl = new URL(url);
				lastConnection = (HttpURLConnection) lastUrl.openConnection();
				lastResponseCode = lastConnection.getResponseCode();
				System.out.println(i + "= " + lastResponseCode);
				if (lastResponseCode == 200) {
					return true;
				}
			} catch (Exception e) {
			}
		}
		return false;
	}

}
