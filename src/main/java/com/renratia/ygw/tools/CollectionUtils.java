/*
 * Static helpers for lists and collections: null-or-empty checks, a deep copy made by serializing
 * a list to bytes in memory and reading it back, and splitting a list into fixed-size chunks. The
 * methods share no state. deepCopy answers null whenever the round trip throws. partition copies
 * each chunk into its own ArrayList.
 */
package com.renratia.ygw.tools;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 集合工具类
 * 提供常用的集合操作方法，包括集合判空、深拷贝和分组功能
 * 简化集合处理逻辑
 */
public class CollectionUtils {
    /**
     * 判断集合是否为空
     * 检查集合是否为null或者不包含任何元素
     * @param collection 待检查的集合
     * @return 如果集合为null或空则返回true，否则返回false
     */
    public static boolean isEmpty(Collection<?> collection) {
        // The null test runs first and short-circuits, so a null collection answers true without
        // calling isEmpty.
        return collection == null || collection.isEmpty();
    }
    /**
     * 判断List列表是否为空
     * 检查列表是否为null或者不包含任何元素
     * @param list 待检查的列表
     * @return 如果列表为null或空则返回true，否则返回false
     */
    public static boolean isListEmpty(List<Object> list){
        // The parameter is List<Object>, so a List<String> argument does not compile; isEmpty
        // accepts any collection.
        return list==null || list.size()==0;
    }
    /**
     * 对集合进行深拷贝
     * 通过对象序列化和反序列化实现深拷贝，确保新集合中的对象与原集合中的对象完全独立
     * 适用于需要完全独立数据副本的场景
     * @param src 源集合
     * @param <T> 集合元素的类型
     * @return 深拷贝后的新集合，如果拷贝失败则返回null
     */
    @SuppressWarnings("unchecked")
    public static<T> List<T> deepCopy(List<T> src) {
        ByteArrayOutputStream byteOut = null;
        ObjectOutputStream out = null;
        ByteArrayInputStream byteIn = null;
        ObjectInputStream in = null;
        try {
            // 序列化阶段：将集合写入字节数组输出流
            byteOut = new ByteArrayOutputStream();
            out = new ObjectOutputStream(byteOut);
            // writeObject walks the whole object graph, so the list and every object it reaches
            // must be Serializable; otherwise the exception lands in the catch below and null is
            // returned.
            out.writeObject(src); // 写入集合

            // 反序列化阶段：从字节数组输入流读取集合
            byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            in = new ObjectInputStream(byteIn);
            // The objects read back are built from the copied bytes, so changing the copy's
            // elements leaves the source untouched; the unchecked cast assumes the stream held a
            // List.
            return (List<T>) in.readObject(); // 读取生成新集合
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // 资源清理阶段：关闭已打开的流
            try {
                if (in != null) {
                    in.close();
                }
                if (byteIn != null) {
                    byteIn.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 将集合按指定数量拆分为子集合
     * 例如 10个元素按每组5个拆分 → 2个子集合
     *
     * @param source 原始集合
     * @param count  每个子集合的元素数量（必须大于0）
     * @return 包含所有子集合的列表
     */
    public static <T> List<List<T>> partition(List<T> source, int count) {
        // 初始化结果列表
        List<List<T>> result = new ArrayList<>();

        // 1. 计算基础拆分参数
        int totalSize = source.size();  // 原始集合总长度

        // 2. 遍历生成子集合
        int batch_start = 0;  // 拆分起始指针
        // Example: 12 elements with count 5 give starts 0, 5 and 10 and chunks of 5, 5 and 2; an
        // empty source skips the loop and returns an empty list.
        while (batch_start < totalSize) {
            // 3. 计算本次拆分的结束位置（最后一个子集合可能较小）
            int batch_end = batch_start + count;
            // Clamping to totalSize keeps subList inside the list for the last, shorter chunk.
            int end = Math.min(totalSize, batch_end);

            // 4. 安全截取子列表并存入结果
            result.add(new ArrayList<>(source.subList(batch_start, end)));

            // 5. 更新下一个拆分起始点
            batch_start = batch_end;
        }
        // Each chunk was copied into a new ArrayList, so later changes to the source do not show
        // in the result.
        return result;
    }
}
