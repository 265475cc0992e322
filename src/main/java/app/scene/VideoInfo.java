/*
 * Scans a MediaExtractor's tracks for the first whose MIME type starts with "video" and records
 * its format, index, MIME type, duration in milliseconds and display size. A null extractor or a
 * file with no video track raises SGException.
 */
package app.scene;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.picsjoin.sggl.core.SGException;

public class VideoInfo
{
	// 视频轨道的格式，用于配置解码器
	public MediaFormat format = null;
	// 视频轨道的索引
	public int videoTrackIndex = -1;
	// 时长（毫秒）
	public long durationMs = -1;
	// 视频宽度和高度，考虑旋转
	public int width = -1;
	public int height = -1;
	// 视频MIME类型，例如 "video/avc"
	public String mimeType = "";

	public VideoInfo(MediaExtractor extractor) throws SGException
	{
		if (extractor == null)
		{
			throw new SGException("SGVideoInfo:SGVideoInfo() extractor == null");
		}
		int numTracks = extractor.getTrackCount();
		// 直接找出视频轨道
		for (int i = 0; i < numTracks; i++)
		{
			// format and mimeType keep the values of the last track examined, so after the break
			// they describe the chosen video track.
			format = extractor.getTrackFormat(i);
			mimeType = format.getString(MediaFormat.KEY_MIME);
			if (mimeType.startsWith("video"))
			{
				videoTrackIndex = i;
				break;
			}
		}
		if (videoTrackIndex == -1)
		{
			throw new SGException("SGVideoInfo:SGVideoInfo() trackIndex == -1;can't find video track!");
		}

		if (format.containsKey(MediaFormat.KEY_FRAME_RATE)) format.getInteger(MediaFormat.KEY_FRAME_RATE);

		// KEY_DURATION 以微秒为单位，换算为毫秒
		durationMs = format.getLong(MediaFormat.KEY_DURATION) / 1000;

		// 检查视频帧的旋转元数据
		int rotation = 0;
		try
		{
			rotation = format.getInteger(MediaFormat.KEY_ROTATION);
		}
		catch (ClassCastException e)
		{
			// 旋转角度也可能以字符串形式存储
			rotation = Integer.valueOf(format.getString(MediaFormat.KEY_ROTATION));
		}
		catch (NullPointerException e)
		{
			// 如果没有这个键，说明没有旋转，保持默认值0
		}

		// 如果需要旋转90或270度，宽高需要调换
		if (rotation == 90 || rotation == 270)
		{
			// Example: a 1920x1080 track tagged with rotation 90 yields width 1080 and height
			// 1920, matching the upright picture.
			this.height = format.getInteger(MediaFormat.KEY_WIDTH);
			this.width = format.getInteger(MediaFormat.KEY_HEIGHT);
		} else
		{
			this.width = format.getInteger(MediaFormat.KEY_WIDTH);
			this.height = format.getInteger(MediaFormat.KEY_HEIGHT);
		}
	}

}
