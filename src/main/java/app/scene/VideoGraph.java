/*
 * Scene node that plays a video file into an external OES texture. loadResources must run first:
 * it opens the file, selects the video track and builds the SegmentIndexer timeline.
 * createResources then creates the texture, SurfaceTexture and optional shader program, starts the
 * decoder on a Surface and starts the decode thread. While the player is PLAYING, that thread
 * feeds samples, drains frames once playback time passes the current frame time, restarts from
 * zero for each extra cycle and applies seeks posted by update. drawSelf latches new frames on the
 * GL thread, and releaseResources stops the thread before freeing the codec and GL objects.
 */
package app.scene;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.view.Surface;

import com.picsjoin.sggl.R;
import com.picsjoin.sggl.core.SGException;

import app.render.PlayManager;
import geom.Bounds;
import geom.Matrix2;
import media.gl.FileUtils;
import media.gl.GlUtils;
import media.gl.SegmentIndexer;

import java.nio.ByteBuffer;

import org.json.JSONObject;

public class VideoGraph extends DisplayNode
{
	/**
	 * Passed to SegmentIndexer as the cycle count; the decode loop stops advancing once
	 * currentSegment reaches loopCount - 1.
	 */
	public int numberCycles = 1;
	public long beginTime = 0;
	public String videoFileName;
	/**
	 * An empty name means no custom program is built. It is stored under the JSON key
	 * "shaderFileName".
	 */
	public String shaderFileName2 = "";
	public boolean hasAlpha = false;
	public VideoInfo videoInfo = null;

	public MediaExtractor extractor = null;
	public MediaCodec decoder = null;

	public SurfaceTexture surfaceTexture = null;
	private Surface outputSurface = null;
	/**
	 * A value of -1 means no texture; releaseResources deletes the texture only when the id is 0
	 * or greater.
	 */
	public int textureId = -1;
	public SegmentIndexer timeline = null;

	// 输出已到达流末尾，需要进入下一轮循环
	public boolean isLooping = false;
	// 标志位，用于标记数据流是否已全部喂完
	public boolean inputEnded = false;
	public int program = 0;

	// 标志位，用于停止解码线程
	public volatile boolean stopRequested = false;

	// 待处理的 seek 时间，-1 表示没有待处理的请求
	public volatile long pendingSeekTime = -1;
	/**
	 * Guards the compare-and-clear of pendingSeekTime in the decode loop against update writing a
	 * newer value at the same moment.
	 */
	private final Object seekLock = new Object();

	// 标志位：指示当前缓冲区是否有新帧需要显示
	public volatile boolean frameReady = false;
	// 标志位：指示是否需要更新 SurfaceTexture 的纹理数据
	public volatile boolean textureUpdatePending = false;

	// 解码线程，在后台处理解码任务
	public Thread decodeThread = new Thread() {
		@Override
		public void run() {
			// The loop ends on stopRequested, on interrupt, or when a sleep throws
			// InterruptedException. Any other exception also ends the loop.
			while (!stopRequested && !decodeThread.isInterrupted())
			{
				try
				{
					// 核心条件：播放器必须存在且处于播放状态（状态值为 1）
					PlayManager player = renderContext.playManager;
					// In any state but PLAYING the thread polls every 10 ms without touching
					// the codec.
					if (player == null || player.getState() != PlayManager.PLAYING)
					{
						Thread.sleep(10); // 播放器没准备好或暂停了，线程可以短暂休眠，避免空转
						continue;
					}

					// 主要有两个任务：喂数据 (feed) 和 取数据 (drain)
					// 1. 喂数据 (Feed Input)：尝试将压缩数据喂给解码器
					if (!inputEnded)
						feedInput();

					// 2. 取数据 (Drain Output)：尝试从解码器获取解码好的帧
					if (isLooping)
					{
						// 处理循环逻辑：如果到达循环次数，就暂停
						if (timeline.currentSegment == timeline.loopCount - 1)
						{
							// The final cycle has finished. isLooping stays true, so the thread
							// keeps idling here until a seek resets it through flushAndSeek.
							Thread.sleep(10);
						}
						else
						{
							// 进入下一轮循环，从头开始解码
							timeline.currentSegment++;
							timeline.segmentLocalTimeMs = 0;
							// Example: with loopCount 3, after the first pass currentSegment goes
							// from 0 to 1, local time restarts at 0 and the extractor rewinds to
							// the start.
							flushAndSeek(0); // 复用seek逻辑
						}
					}
					else
					{
						// 音画同步：视频时间落后于播放时间时才取帧，否则休息一下
						long globalPlayTime = renderContext.playManager.getTimeMillis();
						// Example: beginTimeMs 500, videoDuration 2000, currentSegment 1 and
						// segmentLocalTimeMs 300 give 2800. A frame is drained only once the
						// player clock passes 2800 ms.
						long currentFrameTime = timeline.beginTimeMs + (timeline.currentSegment * timeline.videoDuration) + timeline.segmentLocalTimeMs;
						if (globalPlayTime > currentFrameTime)
						{
							drainOutput();
						}
						else
						{
							Thread.sleep(10);
						}
					}

					// 检查是否有待处理的seek请求，在每次循环后都检查
					final long seekTime = pendingSeekTime;
					// The volatile field is read once into a local. If update posts a newer time
					// while this seek runs, the equality check below fails and the newer request
					// survives to the next iteration.
					if (seekTime != -1)
					{
						timeline.seek(seekTime);

						// Uses the segment-local time left by timeline.seek, so the extractor
						// jumps within one pass of the file rather than to the global time.
						flushAndSeek(timeline.segmentLocalTimeMs);
						synchronized (seekLock)
						{
							if (pendingSeekTime == seekTime)
								pendingSeekTime = -1; // 处理完后重置
						}
					}

				}
				catch (InterruptedException e)
				{
					// 线程被中断，退出
					break;
				}
				catch (Exception e)
				{
					e.toString();
					break;
				}
			}
		}
	};

	/**
	 * 负责将压缩的数据帧喂给解码器。
	 */
	private void feedInput()
	{
		// The timeout is in microseconds, and -1 is MediaCodec's try-again-later result.
		int inputBufferIndex = decoder.dequeueInputBuffer(1000);

		if (inputBufferIndex == -1)
		{
			// 没有可用缓冲区，下次继续
			return;
		}

		ByteBuffer inputBuffer = decoder.getInputBuffer(inputBufferIndex);

		// The buffer is cleared so the sample is written from position 0.
		inputBuffer.clear();
		int sampleSize = extractor.readSampleData(inputBuffer, 0);

		if (sampleSize >= 0)
		{
			// 读到了数据，喂给解码器
			final long presentationTimeUs = extractor.getSampleTime();
			// The sample time is already in microseconds, the unit queueInputBuffer expects.
			decoder.queueInputBuffer(inputBufferIndex, 0, sampleSize, presentationTimeUs, extractor.getSampleFlags());
			// 移动到下一个数据块，为下次做准备
			extractor.advance();
		} else
		{
			// 数据流结束：送入结束标志，并停止继续喂数据，直到 flushAndSeek 重置该标志
			decoder.queueInputBuffer(inputBufferIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
			// Stops feedInput from being called until flushAndSeek clears the flag; feeding after
			// end of stream would push more input past the end marker.
			inputEnded = true;
		}
	}

	/**
	 * 封装了执行 Seek 操作所需的核心步骤：flush 解码器并跳转 extractor。
	 * @param timeMs 目标时间（毫秒）
	 */
	private void flushAndSeek(long timeMs)
	{
		// 1. 刷新解码器，清空缓冲区
		decoder.flush();

		// Cleared so the run loop goes back to syncing and draining instead of treating the stream
		// as finished.
		isLooping = false;

		// 重置inputEnded标志，否则循环播放时无法解码
		inputEnded = false;

		// 2. 跳转到指定时间
		extractor.seekTo(timeMs * 1000, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
	}

	/**
	 * 负责从解码器获取已解码的帧。
	 */
	private void drainOutput()
	{
		// Negative indexes, such as try-again or format-changed results, fall through and are
		// ignored.
		MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
		// 从解码器队列尝试获取一个已解码的输出缓冲区 (非阻塞)
		int outputBufferIndex = decoder.dequeueOutputBuffer(bufferInfo, 1000);

		if (outputBufferIndex >= 0)
		{
			// 成功获取到一个有效的输出缓冲区
			boolean doRender = (bufferInfo.size > 0);

			// Zero-size buffers, such as a bare end-of-stream marker, are neither rendered nor
			// allowed to move the timeline.
			if (doRender)
			{
				// 用当前帧的时间戳更新时间
				timeline.segmentLocalTimeMs = bufferInfo.presentationTimeUs / 1000;
			}

			// 将缓冲区归还给解码器，有内容时渲染到 Surface
			decoder.releaseOutputBuffer(outputBufferIndex, doRender);

			// 有新帧时通知GL线程更新 SurfaceTexture
			if (doRender)
			{
				// Both flags are read by drawSelf on the GL thread; they are volatile so the
				// writes here are visible there.
				frameReady = true;
				textureUpdatePending = true;
			}

			// 如果已到达流的末尾，则标记为需要循环
			if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0)
				isLooping = true;
		}
	}

	@Override
	public void update(long globaltime)
	{
		// Takes the same lock as the decode loop's clear step, so this write cannot be lost
		// between its check and its reset.
		synchronized (seekLock)
		{
			pendingSeekTime = globaltime;
		}
	}

	@Override
	public void drawSelf(Matrix2 projection_matrix)
	{
		// Nothing is drawn until the first frame has been decoded.
		if (frameReady)
		{
			if (this.textureUpdatePending)
			{
				// The flag is cleared before updateTexImage, so a frame posted during the call
				// sets it again and is latched on the next draw.
				textureUpdatePending = false;
				surfaceTexture.updateTexImage(); // 在GL线程中安全地更新纹理
			}

			// bounds holds the rotated video size set in loadResources.
			renderContext.drawTexture(textureId, projection_matrix, bounds, blendMode, true, getWorldAlpha(), program);
		}
	}

	@Override
	public void parseExtra(JSONObject object)
	{
		// The keys match writeExtra, so a node survives a round trip through JSON.
		numberCycles = object.optInt("numberCycles", 1);
		beginTime = object.optLong("beginTime", 0);
		videoFileName = object.optString("videoFileName", "");
		hasAlpha = object.optBoolean("hasAlpha", false);
		shaderFileName2 = object.optString("shaderFileName", "");
	}

	@Override
	public void releaseResources()
	{
		try
		{
			// Requests a stop and waits until the decode thread has exited, so the codec is not
			// released while that thread still uses it.
			if (this.decodeThread != null && this.decodeThread.isAlive())
			{
				// The thread checks this flag at the top of each pass. Its sleeps of 10 ms and
				// codec timeouts of 1 ms keep the join short.
				this.stopRequested = true; // 设置停止标志
				this.decodeThread.join();
			}
			if (this.decoder != null)
			{
				// The decoder is released before the Surface it renders into, and that Surface
				// before the SurfaceTexture it wraps.
				this.decoder.release();
				this.decoder = null;
			}
			if (this.outputSurface != null)
			{
				this.outputSurface.release();
				this.outputSurface = null;
			}
			if (this.extractor != null)
			{
				this.extractor.release();
				this.extractor = null;
			}
			if (this.surfaceTexture != null)
			{
				this.surfaceTexture.release();
				this.surfaceTexture = null;
			}
			if (this.textureId >= 0)
			{
				GLES20.glDeleteTextures(1, new int[] { this.textureId }, 0);
				this.textureId = -1;
			}
			GlUtils.deleteProgram(this.program);
			this.program = 0;

		}
		catch (Exception e)
		{
			// sneakyThrow rethrows the checked SGException from a method that does not declare it.
			throw sneakyThrow(new SGException("SGVideoGraph:finishSelf() exception!" + e.toString()));
		}
	}

	@Override
	public void writeExtra(JSONObject object)
	{
		try
		{
			// Mirrors the keys read in parseExtra.
			object.put("numberCycles", numberCycles);
			object.put("beginTime", beginTime);
			object.put("videoFileName", videoFileName);
			object.put("hasAlpha", hasAlpha);
			object.put("shaderFileName", shaderFileName2);
		}
		catch (Exception e)
		{
		}
	}

	@Override
	public void createResources()
	{
		try
		{
			// 1. 创建纹理 (必须在GL线程)，使用GlUtils的 genTexture
			this.textureId = GlUtils.genTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);

			// 2. 创建 SurfaceTexture (必须在GL线程)
			this.surfaceTexture = new SurfaceTexture(this.textureId);

			// 读取使用着色器
			if (shaderFileName2.length() > 0)
			{
				// Both the shader and the video paths are relative to the scene's basePath.
				final String shaderPath = renderContext.getScene().basePath + shaderFileName2;
				// The vertex shader comes from a bundled raw resource and the fragment shader from
				// the scene folder.
				final String vertexShaderCode = GlUtils.readRawResource(renderContext.getContext(), R.raw.square_texture_v);
				final String fragmentShaderCode = FileUtils.readFile(shaderPath);
				program = GlUtils.createProgram(vertexShaderCode, fragmentShaderCode);
			}

			// 3. 配置并启动解码器
			this.decoder = MediaCodec.createDecoderByType(this.videoInfo.mimeType);
			// Wrapping the SurfaceTexture sends decoded frames straight into the OES texture
			// without CPU copies.
			this.outputSurface = new Surface(this.surfaceTexture);
			this.decoder.configure(videoInfo.format, this.outputSurface, null, 0);
			this.decoder.start();

			// 4. 启动专用解码线程
			this.decodeThread.start();

		}
		catch (Exception e)
		{
			e.toString();
		}
	}

	@Override
	public void loadResources() throws SGException
	{
		try
		{
			// 0. 创建并配置提取器，这是必要的第一步
			this.extractor = new MediaExtractor();
			this.extractor.setDataSource(renderContext.getScene().basePath + videoFileName);
			this.videoInfo = new VideoInfo(this.extractor);
			int trackIndex = this.videoInfo.videoTrackIndex;
			// Selecting only the video track makes readSampleData return video samples alone.
			this.extractor.selectTrack(trackIndex);

			this.bounds = new Bounds(0, 0, videoInfo.width, videoInfo.height);

			// 2. 初始化时间管理器
			timeline = new SegmentIndexer(beginTime, videoInfo.durationMs, numberCycles);
		}
		catch (Exception e)
		{
			throw new SGException("SGVideoGraph:initSelf() exception！videoFileName=" + videoFileName + e.toString());
		}
	}

	@Override
	public String getClassName()
	{
		return "video";
	}

	// 在未声明受检异常的方法中抛出受检异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// The cast to an erased type variable does not check anything at runtime, so the checked
		// exception escapes. The RuntimeException return type lets callers write throw.
		throw (T) thrown;
	}

}
