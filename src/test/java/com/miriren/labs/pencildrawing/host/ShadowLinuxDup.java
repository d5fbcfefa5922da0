package com.miriren.labs.pencildrawing.host;

import java.io.FileDescriptor;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host part: Robolectric leaves libcore's native {@code dup} empty, so ExifInterface, which dups
 * the picked image's descriptor before it reads the EXIF block, gets null. This opens the same
 * file again through /proc, a descriptor of its own that the reader may close.
 */
@Implements(className = "libcore.io.Linux", isInAndroidSdk = false)
public class ShadowLinuxDup extends org.robolectric.shadows.ShadowLinux {
    @Implementation
    protected FileDescriptor dup(FileDescriptor fd) throws Exception {
        // The descriptor number is held in FileDescriptor's private int field "fd".
        Field number = FileDescriptor.class.getDeclaredField("fd");
        number.setAccessible(true);
        // The file is opened read-only. The result is a new descriptor, so the reader closing it
        // leaves fd open.
        return new RandomAccessFile("/proc/self/fd/" + number.getInt(fd), "r").getFD();
    }
}
