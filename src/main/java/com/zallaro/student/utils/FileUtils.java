/*
 * Provides a File comparator chosen by sortType, plus static helpers that test existence, sum
 * folder sizes recursively, format a byte count in megabytes and delete a file tree. With sortType
 * at its default of 0, compare uses the default case: directories before files, then names
 * compared with a Chinese-locale Collator. The size orders put directories first and leave two
 * directories tied.
 */
package com.zallaro.student.utils;

import java.io.File;
import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class FileUtils implements Comparator
{
    /**
     * 文件排序类型
     */
    private int sortType;

    @Override public int compare(Object o, Object o1)
    {
        // Raw Comparator: both arguments are cast to File, so any other type throws
        // ClassCastException.
        return compareFiles((File) o, (File) o1);
    }

    public int compareFiles(File lhs, File rhs)
    {
        switch (sortType)
        {
            case 1:
                return compareByNewestFirst(lhs, rhs);
            case 2:
                return compareByOldestFirst(lhs, rhs);
            case 3:
                return compareBySizeDesc(lhs, rhs);
            case 4:
                return compareBySizeAsc(lhs, rhs);
            case 5:
                return compareByName(lhs, rhs);
            case 6:
                return compareDirectoriesFirst(lhs, rhs);
            default:
                // 默认目录在前，再按名称排序
                return compareDirectoriesFirst(lhs, rhs);
        }
    }

    private int compareByNewestFirst(File lhs, File rhs)
    {
        long l = lhs.lastModified();
        long r = rhs.lastModified();
        // Returns -1 when lhs is newer, so newer files sort first; times 200 and 100 give -1.
        return ((l == r) ? 0 : (l < r) ? 1 : -1);
    }

    private int compareByOldestFirst(File lhs, File rhs)
    {
        long l = lhs.lastModified();
        long r = rhs.lastModified();
        // Reverse of the newest-first order: times 200 and 100 give 1, so older files come first.
        return ((l == r) ? 0 : (l > r) ? 1 : -1);
    }

    private int compareBySizeDesc(File lhs, File rhs)
    {
        // Directories always precede files and tie with each other, so only two files are compared
        // by length.
        if (lhs.isDirectory() && rhs.isDirectory())
        {
            return 0;
        }
        else if (lhs.isDirectory() && rhs.isFile())
        {
            return -1;
        }
        else if (lhs.isFile() && rhs.isDirectory())
        {
            return 1;
        }
        long l = lhs.length();
        long r = rhs.length();
        if (l == r)
        {
            return 0;
        }
        else
        {
            // Larger files come first: lengths 500 and 300 give -1.
            return l >= r ? -1 : 1;
        }
    }

    private int compareBySizeAsc(File lhs, File rhs)
    {
        if (lhs.isDirectory() && rhs.isDirectory())
        {
            return 0;
        }
        else if (lhs.isDirectory() && rhs.isFile())
        {
            return -1;
        }
        else if (lhs.isFile() && rhs.isDirectory())
        {
            return 1;
        }
        long l = lhs.length();
        long r = rhs.length();
        if (l == r)
        {
            return 0;
        }
        else
        {
            // Smaller files come first: lengths 300 and 500 give -1.
            return l <= r ? -1 : 1;
        }
    }

    private int compareByName(File lhs, File rhs)
    {
        // A new Collator is fetched on every comparison.
        return Collator.getInstance(Locale.CHINA).compare(lhs.getName(), rhs.getName());
    }

    /**
     * Paths that are neither file nor directory, such as ones that do not exist, fall through to
     * the name comparison.
     */
    private int compareDirectoriesFirst(File lhs, File rhs)
    {
        if (lhs.isDirectory() && rhs.isFile())
        {
            return -1;
        }
        else if (lhs.isDirectory() && rhs.isDirectory())
        {
            return compareByName(lhs, rhs);
        }
        else if (lhs.isFile() && rhs.isDirectory())
        {
            return 1;
        }
        else
        {
            return compareByName(lhs, rhs);
        }
    }

    /**
     * 判断文件是否存在
     */
    public static boolean fileExists(String file)
    {
        File f = new File(file);
        return f.exists();
    }

    public static long getFolderSize(File dir) throws Exception
    {
        long size = 0;
        // listFiles returns null for a non-directory or an I/O error; the loop then throws, and
        // the throws clause passes that to the caller.
        File[] fileList = dir.listFiles();
        for (int i = 0; i < fileList.length; i++)
        {
            if (fileList[i].isDirectory())
            {
                size = size + getFolderSize(fileList[i]);
            }
            else
            {
                size = size + fileList[i].length();
            }
        }
        return size;
    }

    public static String formatSize(long size)
    {
        String value = "";
        // Anything under 1048576 bytes (1 MB) shows as 0M; 1572864 bytes gives 1.50M.
        if (size < 1048576)
        {
            value = "0M";
        }
        else
        {
            java.text.DecimalFormat df = new java.text.DecimalFormat("#.00");//保留两位小数
            value = df.format(size / (1024.0 * 1024.0)) + "M";//size除1048576得到MB值
        }
        return value;
    }

    /**
     * (recursively) delete file or directory
     */
    public static void deleteRecursively(File f)
    {
        // Children are deleted before their directory, since File.delete does not remove a
        // non-empty directory; a path that is neither a file nor a directory is left alone.
        if (f.isFile())
        {
            f.delete();
        }
        else
        {
            if (f.isDirectory())
            {
                File[] files = f.listFiles();
                if (null == files || 0 == files.length)
                {
                    f.delete();
                }
                else
                {
                    for (int i = 0; i < files.length; i++)
                    {
                        deleteRecursively(files[i]);
                    }
                    f.delete();
                }
            }
        }
    }
}
