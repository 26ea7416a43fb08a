// Stand-in for the cloud storage SDK's TransferTask: runs one operation of a request on a worker
// thread and reports to its listener there. Uploads stream the data to the store with progress
// reports and, with the checksum on, compare its MD5 with the store's ETag; the success of an
// upload reports the object's key.
package com.cloud.storage.sdk.transfer.core;

import com.cloud.storage.sdk.transfer.listener.BytesListener;
import com.cloud.storage.sdk.transfer.listener.FileListener;
import com.cloud.storage.sdk.transfer.listener.MetaListener;
import com.cloud.storage.sdk.transfer.listener.SaveListener;
import com.cloud.storage.sdk.transfer.model.OperationType;
import com.cloud.storage.sdk.transfer.model.TransferException;
import com.cloud.storage.sdk.transfer.util.HttpUtils;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.InputStreamEntity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class TransferTask implements Runnable {

	private final RequestBase request;
	private final OperationType type;
	private SaveListener saveListener;
	private FileListener fileListener;
	private BytesListener bytesListener;
	private MetaListener metaListener;
	private String filePath;
	private byte[] data;
	private boolean checksum;
	private String transferId;

	public TransferTask(RequestBase request, OperationType type, MetaListener listener) {
		this.request = request;
		this.type = type;
		this.metaListener = listener;
	}

	public TransferTask(RequestBase request, OperationType type, BytesListener listener) {
		this.request = request;
		this.type = type;
		this.bytesListener = listener;
	}

	public TransferTask(RequestBase request, OperationType type, FileListener listener, String filePath) {
		this.request = request;
		this.type = type;
		this.fileListener = listener;
		this.filePath = filePath;
	}

	public TransferTask(RequestBase request, OperationType type, SaveListener listener, String filePath, boolean checksum) {
		this.request = request;
		this.type = type;
		this.saveListener = listener;
		this.filePath = filePath;
		this.checksum = checksum;
	}

	public TransferTask(RequestBase request, OperationType type, SaveListener listener, byte[] data, boolean checksum) {
		this.request = request;
		this.type = type;
		this.saveListener = listener;
		this.data = data;
		this.checksum = checksum;
	}

	public void setTransferId(String transferId) {
		this.transferId = transferId;
	}

	public String getTransferId() {
		return transferId;
	}

	@Override
	public void run() {
		String url = request.getUrl();
		try {
			switch (type) {
				case SAVEFILE:
				case SAVEBYTES:
					save();
					break;
				case GETFILE:
					fetchFile();
					break;
				case GETBYTES:
					fetchBytes();
					break;
				case META:
					readMeta();
					break;
				default:
					break;
			}
		} catch (TransferException e) {
			fail(url, e);
		} catch (IOException e) {
			fail(url, new TransferException(url, e));
		} catch (RuntimeException e) {
			fail(url, new TransferException(url, e));
		}
	}

	private void save() throws TransferException, IOException {
		final String key = request.getKey();
		InputStream source;
		final long total;
		if (type == OperationType.SAVEFILE) {
			if (filePath == null) {
				throw new TransferException(request.getUrl(), new IOException("no file to upload"));
			}
			File file = new File(filePath);
			source = new FileInputStream(file);
			total = file.length();
		} else {
			if (data == null) {
				throw new TransferException(request.getUrl(), new IOException("no data to upload"));
			}
			source = new ByteArrayInputStream(data);
			total = data.length;
		}
		MessageDigest digest = null;
		if (checksum) {
			try {
				digest = MessageDigest.getInstance("MD5");
			} catch (NoSuchAlgorithmException e) {
				source.close();
				throw new TransferException(request.getUrl(), e);
			}
			source = new DigestInputStream(source, digest);
		}
		final SaveListener listener = saveListener;
		InputStream counted = new FilterInputStream(source) {
			private long done;

			@Override
			public int read() throws IOException {
				int b = super.read();
				if (b >= 0) {
					progress(1);
				}
				return b;
			}

			@Override
			public int read(byte[] buffer, int off, int len) throws IOException {
				int n = super.read(buffer, off, len);
				if (n > 0) {
					progress(n);
				}
				return n;
			}

			private void progress(int n) {
				done += n;
				if (listener != null) {
					listener.onProgress(key, (int) done, (int) total);
				}
			}
		};
		request.method = RequestBase.HttpMethod.PUT;
		HttpPut put = (HttpPut) request.createRequest();
		put.setEntity(new InputStreamEntity(counted, total));
		HttpResponse response = request.sendRequest(put);
		if (checksum) {
			HttpUtils.verifyMd5(request.getUrl(), digest, response);
		}
		HttpUtils.consume(response);
		if (listener != null) {
			listener.onSuccess(key);
		}
	}

	private void fetchFile() throws TransferException, IOException {
		request.method = RequestBase.HttpMethod.GET;
		HttpResponse response = request.sendRequest(request.createRequest());
		int total = (int) response.getEntity().getContentLength();
		HttpUtils.writeToFile(response.getEntity().getContent(), filePath);
		if (fileListener != null) {
			fileListener.onProgress(request.getUrl(), total, total);
			fileListener.onSuccess(request.getUrl(), filePath);
		}
	}

	private void fetchBytes() throws TransferException, IOException {
		request.method = RequestBase.HttpMethod.GET;
		HttpResponse response = request.sendRequest(request.createRequest());
		byte[] bytes = HttpUtils.readBytes(response.getEntity().getContent());
		if (bytesListener != null) {
			bytesListener.onSuccess(request.getUrl(), bytes);
		}
	}

	private void readMeta() throws TransferException {
		request.method = RequestBase.HttpMethod.HEAD;
		HttpResponse response = request.sendRequest(request.createRequest());
		HttpUtils.consume(response);
		if (metaListener != null) {
			metaListener.onSuccess(request.getUrl(), request.responseMeta.getHeaders());
		}
	}

	private void fail(String url, TransferException e) {
		if (saveListener != null) {
			String key = url;
			try {
				key = request.getKey();
			} catch (RuntimeException ignored) {
				// a URL that names no key: report the URL itself
			}
			saveListener.onFailure(key, e);
		} else if (fileListener != null) {
			fileListener.onFailure(url, e);
		} else if (bytesListener != null) {
			bytesListener.onFailure(url, e);
		} else if (metaListener != null) {
			metaListener.onFailure(url, e);
		}
	}
}
