#!/usr/bin/env python3
"""Brings into the build every source file that compiles, and gives the built files what they need.

  python3 tools/bring-in.py        (from the project's root; runs Maven's resource step itself)

1. Generates resources for every source file and runs the resource step (aapt -> R).
2. Compiles all sources together and drops the files with errors until the rest compiles; the
   dropped files are written to the compiler's <excludes> in pom.xml.
3. Declares every activity of the built files in AndroidManifest.xml.
4. Generates the resources of the built files: a layout per layout name the code uses, holding just
   the views the code looks up, of the type it casts or binds them to (clickable text views show as
   buttons with a word, clickable images as bars of a colour each); ids the code names outside
   its layouts; a placeholder PNG (one solid colour) per missing drawable; missing colours, strings
   and styles. Hand-written resources stay. In a layout, a container holds the views named under
   it, lists share the height that the other views leave, and a popup has a white ground.
"""
import collections, hashlib, os, re, shutil, struct, subprocess, sys, tempfile, textwrap, zlib

ROOT = os.getcwd()
SRC = ROOT + '/src/main/java'
RES = ROOT + '/src/main/res'
HAND_LAYOUTS = {'activity_main', 'activity_base_x', 'fragment_detail_goods', 'item_goods_detail_attr',
                'activity_show_cashier', 'activity_yinlian_web',
                'fragment_cart_new', 'view_zh_item', 're_cart_goods', 're_cart_zh', 're_cart_bao', 're_cart_gift', 're_cart_sift',
                'frgament_new_xbase', 'frgament_home_new', 'view_home_banner', 'view_home_base_top', 'view_home_check',
                'item_home_ad', 'view_home_bp', 'view_home_bp_item', 'item_view_home_bt_goods_img', 'item_view_home_bt_goods_rx2',
                'view_home_tjbut',
                'fragment_minn', 'view_minn_page', 'fragment_miny', 'item_choose_user', 'activity_xiaoliang', 'view_time_ywy_state', 'activity_lnvoice_my', 'item_msg_notice', 'layout_base_empty',
                'activity_order_sure', 'dialog_layout_placesure_paytype', 'item_place_amount', 'pop_ewm',
                'fragment_order_group', 'item_order_group',
                'activity_order_detail', 'order_detail_wuliu', 'activity_bind_wx', 'activity_user_msg_list', 'fragment_num_input', 'view_sure_gift', 'view_cart_above',
                'view_goods_zk', 'view_goods_del_zyd', 'view_gdel_coupon', 'view_shop_lyout', 'pop_goods_play_hongbao', 'view_fanli_search',
                're_ticheng_item', 're_rec_price', 'item_dialog_period', 'view_goods_price', 'view_minn_top', 'view_minn_order', 'dialog_layout_buy_goods'}
WIDGETS = {'View','TextView','ImageView','EditText','Button','LinearLayout','FrameLayout','RelativeLayout','CheckBox',
 'ScrollView','HorizontalScrollView','ProgressBar','RadioButton','RadioGroup','Switch','SeekBar','ImageButton','GridView',
 'ListView','Space','WebView','ViewGroup','CheckedTextView','TableLayout','ViewFlipper','RatingBar','NumberPicker','VideoView','Spinner','AutoCompleteTextView'}
ABSTRACT = {'ViewGroup': 'FrameLayout', 'View': 'View', 'CompoundButton': 'CheckBox', 'AdapterView': 'ListView', 'AbsListView': 'ListView'}


def generate(paths):
    def fqn(simple, text, pkg):
        simple = simple.split('<')[0]
        if '.' in simple:
            return simple
        m = re.search(r'^import\s+([\w.]+\.%s);' % re.escape(simple), text, re.M)
        if m:
            name = m.group(1)
            for p in ('android.widget.', 'android.view.', 'android.webkit.'):
                if name.startswith(p):
                    return ABSTRACT.get(simple, simple)
            return name
        if simple in WIDGETS or simple in ABSTRACT:
            return ABSTRACT.get(simple, simple)
        if os.path.exists(SRC + '/' + pkg.replace('.', '/') + '/' + simple + '.java'):
            return pkg + '.' + simple
        return None

    id_type = {}          # id -> view class
    clickable, texted, filled = set(), set(), set()   # filled: containers that the code adds views to
    layout_types = {}     # (layout, id) -> view class, from the file that uses that layout
    WORDS = [('forget', '忘记密码'), ('register', '注册'), ('unbind', '解绑'), ('bind', '绑定'), ('ok', '确定'), ('sure', '确定'), ('submit', '提交'), ('tijiao', '提交'), ('save', '保存'), ('back', '返回'), ('close', '关闭'), ('clear', '关闭'), ('cancel', '取消'), ('add', '添加'), ('del', '删除'), ('edit', '编辑'), ('more', '更多'), ('next', '下一步'), ('go', '前往'), ('code', '获取验证码'), ('login', '登录'), ('search', '搜索'), ('sous', '搜索'), ('copy', '复制'), ('pay', '支付'), ('scan', '查看'), ('right', '保存'), ('all', '全部'), ('home', '首页'),
             ('fscode', '获取验证码'), ('forgetpsd', '忘记密码'), ('delete', '删除'), ('dell', '删除'), ('down', '下载'),
             ('yulan', '预览发票'), ('choose', '选择'), ('out', '退出登录'), ('empty', '暂无数据'), ('nodata', '暂无数据'),
             ('fz', '复制'), ('tel', '电话'), ('guiz', '规则'), ('min_kf_ewm', '微信'), ('adpp_cart', '加入购物车'), ('reg3_zzz', '上传资质'),
             ('tv_btn_1', '下一步'), ('tv_btn_2', '绑定')]   # the last ones are whole ids
    word_of = lambda i: ([dict(WORDS)[w] for w in re.findall('[a-z]+', i.lower()) + [i] if w in dict(WORDS)] or [None])[-1]  # the last whole part of the id that is a word, or the id
    layout_ids = collections.defaultdict(list)
    loose_ids = set()
    drawables, colors, strings, styles = set(), set(), set(), set()
    file_layouts = {}
    rows_of_lists = set()  # the row layouts of list adapters: a row as big as its content, not as the list
    containers = set()     # the ids that fragments are put in
    view_layouts = {}      # a view class -> the layout it inflates
    popups = set()         # the layouts of popups, whose window is transparent and as high as its content
    texts = {}
    for p in paths:
        t = open(p, encoding='utf-8').read().replace('R.Id.', 'R.id.')
        texts[p] = t
        file_layouts[p] = [(m.start(), m.group(1)) for m in re.finditer(r'R\.layout\.(\w+)', t)]
        rows_of_lists.update(re.findall(r'(?:super\(|addItemType\(\w+,\s*|Adapter<[^<>()]*>\()R\.layout\.(\w+)', t))
        containers.update(re.findall(r'(?:\.add|\.replace|showFragment)\(\s*R\.id\.(\w+)', t))
    for p in paths:
        t = texts[p]
        pkg = (re.search(r'^package\s+([\w.]+);', t, re.M) or [None, ''])[1]
        decl = {}
        for m in re.finditer(r'(?:^|[\s(,])(?:final\s+)?([A-Z][\w.]*)(?:<[^<>;=()]*>)?\s+(\w+)\s*[;=,)]', t, re.M):
            decl.setdefault(m.group(2), m.group(1))
        for m in re.finditer(r'^\s*(?:(?:private|protected|public|static|final)\s+)*([A-Z][\w.]*)(?:<[^<>;=()]*>)?\s+(\w+(?:\s*,\s*\w+)+)\s*;', re.sub(r'//[^\n]*', '', t), re.M):
            for name in re.split(r'\s*,\s*', m.group(2)):
                decl.setdefault(name, m.group(1))
        for m in re.finditer(r'@BindView\(R\.id\.(\w+)\)\s*(?:\w+\s+)*([A-Z][\w.]*)\s+\w+', t):
            c = fqn(m.group(2), t, pkg)
            if c: id_type.setdefault(m.group(1), c)
        layouts = file_layouts[p]
        if not layouts:
            base = os.path.basename(p).split('$')[0].replace('_ViewBinding.java', '.java')
            target = os.path.join(os.path.dirname(p), base)
            if target != p and target in file_layouts:
                content = re.search(r'setContentView\(R\.layout\.(\w+)\)', texts[target])
                layouts = [(0, content.group(1))] if content else [(0, l) for _, l in file_layouts[target][-1:]]
        # a view's own findViewById (no receiver) looks in the layout that its getLayoutId returns
        own = re.search(r'getLayoutId\(\)\s*\{\s*return\s+R\.layout\.(\w+);', t)
        if own: view_layouts[pkg + '.' + os.path.basename(p)[:-5]] = own.group(1)
        if own and re.search(r'\bextends\s+BaseXPopup\b', t): popups.add(own.group(1))
        var_of = {}
        for m in re.finditer(r'(\w+)\s*=\s*(?:\([\w.]+\)\s*)?[\w.]*?(?:findViewById|findView|getView)\(R\.id\.(\w+)\)', t):
            var_of.setdefault(m.group(2), m.group(1))
        for m in re.finditer(r'@BindView\(R\.id\.(\w+)\)\s*(?:\w+\s+)*[A-Z][\w.]*\s+(\w+)', t):
            var_of.setdefault(m.group(1), m.group(2))
        for m in re.finditer(r'(?:@OnClick\(\{?|setOnClickViews\(|setOnClickIds\(|addOnClickListener\(|case\s+)([^)}:;]*)', t):
            clickable.update(re.findall(r'R\.id\.(\w+)', m.group(1)))
        clickable.update(re.findall(r'(?:findViewById|findView)\(R\.id\.(\w+)\)\.setOnClickListener', t))
        for i, v in var_of.items():
            if re.search(r'\b%s\.setOnClickListener\(' % re.escape(v), t): clickable.add(i)
            if re.search(r'\b%s\.setText\(' % re.escape(v), t): texted.add(i)
            if re.search(r'\b%s\.(?:addView|removeAllViews)\(' % re.escape(v), t): filled.add(i)
        texted.update(re.findall(r'\.setText\(\s*R\.id\.(\w+)', t))
        for m in re.finditer(r'R\.id\.(\w+)', t):
            i, pos = m.group(1), m.start()
            before = t[max(0, pos - 200):pos]
            after = t[m.end():m.end() + 120]
            typ = None
            c = re.search(r'\(\s*([A-Z][\w.]*)\s*\)\s*[\w.]*\(\s*(?:[\w.]+\s*,\s*)?$', before)
            if c: typ = c.group(1)
            if not typ:
                c = re.match(r'\s*,\s*"[^"]*"\s*,\s*([A-Z][\w.]*)\.class', after)
                if c: typ = c.group(1)
            if not typ:
                c = re.search(r'(\w+)\s*=\s*[\w.()]*?(?:findViewById|findView|getView|findRequiredView)\(\s*(?:[\w.]+\s*,\s*)?$', before)
                if c and c.group(1) in decl: typ = decl[c.group(1)]
            if not typ:
                c = re.search(r'([A-Z][\w.]*)(?:<[^<>]*>)?\s+\w+\s*=\s*[\w.()]*?(?:findViewById|findView|getView)\(\s*(?:[\w.]+\s*,\s*)?$', before)
                if c: typ = c.group(1)
            if not typ:
                c = re.search(r'\.(setText|setTextColor|setImageResource|setChecked)\(\s*$', before)
                if c: typ = {'setText': 'TextView', 'setTextColor': 'TextView', 'setImageResource': 'ImageView', 'setChecked': 'CheckBox'}[c.group(1)]
            cls = fqn(typ, t, pkg) if typ else None
            if cls and cls != 'View':
                if i not in id_type or id_type[i] == 'View': id_type[i] = cls
            else:
                id_type.setdefault(i, 'View')
            if layouts:
                best = min(layouts, key=lambda l: abs(l[0] - pos))[1]
                if own and re.search(r'(?<![\w.])findViewById\(\s*$', before): best = own.group(1)
                if i not in layout_ids[best]: layout_ids[best].append(i)
                if cls and cls != 'View': layout_types.setdefault((best, i), cls)
            else:
                loose_ids.add(i)
        drawables |= set(re.findall(r'R\.drawable\.(\w+)', t))
        colors |= set(re.findall(r'R\.color\.(\w+)', t))
        strings |= set(re.findall(r'R\.string\.(\w+)', t))
        styles |= set(re.findall(r'R\.style\.(\w+)', t))
        for _, l in file_layouts[p]:
            layout_ids.setdefault(l, [])

    os.makedirs(RES + '/layout', exist_ok=True)
    for name in os.listdir(RES + '/layout'):
        if name[:-4] not in HAND_LAYOUTS: os.remove(RES + '/layout/' + name)
    in_layout = set()
    for l, ids in sorted(layout_ids.items()):
        if l in HAND_LAYOUTS: continue
        rows, kinds, held_by = {}, {}, {}
        FILLERS = ('RecyclerView', 'ViewPager', 'ViewPager2', 'SmartRefreshLayout', 'WebView')
        BOXES = ('LinearLayout', 'RelativeLayout', 'FrameLayout', 'androidx.constraintlayout.widget.ConstraintLayout')
        button = lambda word: '\n        android:background="@color/button_bg"\n        android:gravity="center"\n        android:padding="10dp"%s\n        android:textColor="#FFFFFF"' % (
            '\n        android:text="%s"' % word if word else '')
        inner = {j for i in ids for j in layout_ids.get(view_layouts.get(layout_types.get((l, i), id_type.get(i))), ())}
        ids = [i for i in ids if i not in inner]   # found in the layout of a view that this one holds
        for n, i in enumerate(ids):
            c = layout_types.get((l, i), id_type.get(i, 'View'))
            c = 'FrameLayout' if c == 'View' and i in containers else c
            h = 'match_parent' if c.endswith(FILLERS) else 'wrap_content'
            extra = ''
            if h == 'match_parent':  # lists share the height that the other views leave
                h, extra = '0dp', '\n        android:layout_weight="1"'
            if c in BOXES and i not in containers | filled:  # a container holds the views named under it that follow it
                for j in ids[n + 1:]:
                    if j.startswith(i + '_') or re.search('_(lyout|layout|ly)$', i) and (j + '_').startswith(i.rsplit('_', 1)[0] + '_'):
                        held_by[j] = i
            if i in clickable and c in ('TextView', 'Button', 'View', 'com.evil.rlayout.RoundTextView'):
                word = word_of(i) or (None if i in texted else '点击')
                c = 'TextView' if c == 'View' else c
                extra = button(word)
            elif c == 'View' and word_of(i):  # a plain view named with a word shows it
                c, extra = 'TextView', '\n        android:text="%s"' % word_of(i)
            elif c == 'LinearLayout':
                extra = '\n        android:orientation="vertical"'
            elif i in clickable and c == 'ImageView':   # a bar of its own colour until the code sets an image
                colors.add('image_' + i)
                extra = '\n        android:background="@color/image_%s"\n        android:minHeight="40dp"' % i
            elif c.startswith('com.flyco.tablayout.'):  # its default white text needs a dark ground
                extra = '\n        android:background="@color/primary"'
            rows[i], kinds[i] = '    <%s\n        android:id="@+id/%s"\n        android:layout_width="match_parent"\n        android:layout_height="%s"%s' % (c, i, h, extra), c
            in_layout.add(i)

        def row(i):
            kids = [row(j) for j in ids if held_by.get(j) == i]
            if not kids and i in clickable and kinds[i] in BOXES and word_of(i):  # an empty clickable container shows its word
                kids = ['    <TextView\n        android:layout_width="match_parent"\n        android:layout_height="wrap_content"%s />\n' % button(word_of(i))]
            if not kids:
                return rows[i] + ' />\n'
            if kinds[i] != 'LinearLayout' and len(kids) > 1:  # the views of another container stand one below the other
                kids = ['    <LinearLayout\n        android:layout_width="match_parent"\n        android:layout_height="wrap_content"\n        android:orientation="vertical">\n\n%s    </LinearLayout>\n' % textwrap.indent('\n'.join(kids), '    ')]
            return rows[i] + '>\n\n' + textwrap.indent('\n'.join(kids), '    ') + '    </%s>\n' % kinds[i]
        size = ('wrap_content',) * 2 if l in rows_of_lists else ('match_parent', 'wrap_content') if l in popups else ('match_parent',) * 2
        ground = '\n    android:background="#FFFFFF"' if l in popups else ''   # a popup's window has no ground of its own
        with open(RES + '/layout/%s.xml' % l, 'w') as f:
            f.write('<?xml version="1.0" encoding="utf-8"?>\n<LinearLayout xmlns:android="http://schemas.android.com/apk/res/android"\n'
                    '    android:layout_width="%s"\n    android:layout_height="%s"%s\n    android:orientation="vertical">\n\n'
                    % (size + (ground,)) + '\n'.join(row(i) for i in ids if i not in held_by) + '</LinearLayout>\n')
    hand = ''.join(open(RES + '/layout/%s.xml' % l).read() for l in HAND_LAYOUTS)
    ids = sorted(i for i in set(id_type) - in_layout if '@+id/' + i + '"' not in hand)
    write_values('ids.xml', list('    <item name="%s" type="id" />\n' % i for i in ids))

    def color_of(name):
        h = hashlib.md5(name.encode()).digest()
        return h[0] // 2 + 40, h[1] // 2 + 40, h[2] // 2 + 40   # mid-dark, distinct per name
    def png(path, rgb, size=48):
        raw = b''.join(b'\0' + bytes(rgb) * size for _ in range(size))
        chunk = lambda k, d: struct.pack('>I', len(d)) + k + d + struct.pack('>I', zlib.crc32(k + d))
        with open(path, 'wb') as f:
            f.write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 2, 0, 0, 0))
                    + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))
    os.makedirs(RES + '/drawable-nodpi', exist_ok=True)
    have = {n.rsplit('.', 1)[0] for d in os.listdir(RES) if d.startswith('drawable') for n in os.listdir(RES + '/' + d)}
    for d in sorted(drawables - have):
        png(RES + '/drawable-nodpi/%s.png' % d, color_of(d))

    def defined(kind):
        out = set()
        for n in os.listdir(RES + '/values'):
            if n in ('app_colors.xml', 'app_strings.xml', 'app_styles.xml'): continue
            out |= set(re.findall(r'<%s name="(\w+)"' % kind, open(RES + '/values/' + n).read()))
        return out
    KNOWN_COLORS = {'transparent': '#00000000', 'white': '#FFFFFF', 'black': '#000000'}
    write_values('app_colors.xml', list(
            '    <color name="%s">%s</color>\n' % (c, KNOWN_COLORS.get(c, '#%02X%02X%02X' % color_of(c))) for c in sorted(colors - defined('color'))))
    KNOWN_STRINGS = {'ok': '确定', 'cancel': '取消'}
    write_values('app_strings.xml', list(
            '    <string name="%s">%s</string>\n' % (s, KNOWN_STRINGS.get(s, s)) for s in sorted(strings - defined('string'))))
    write_values('app_styles.xml', list(
            '    <style name="%s" parent="Theme.AppCompat.Light.Dialog" />\n' % s for s in sorted(styles - defined('style'))))
    return drawables - have, drawables   # the placeholders made now, and every drawable the files use


def write_values(name, entries):
    path = RES + '/values/' + name
    if not entries:
        if os.path.exists(path):
            os.remove(path)
        return
    with open(path, 'w') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + ''.join(entries) + '</resources>\n')


def java_files(root):
    return sorted(os.path.relpath(os.path.join(dp, f), root) for dp, dn, fn in os.walk(root) for f in fn if f.endswith('.java'))


def compiling(candidates):
    """The largest set of the candidates (paths below src/main/java) that compiles on its own."""
    cp_file = tempfile.mktemp()
    subprocess.run(['mvn', '-B', '-q', 'dependency:build-classpath', '-Dmdep.outputFile=' + cp_file], check=True)
    cp = open(cp_file).read().strip() + ':' + ROOT + '/target/classes'
    extra = [os.path.join(ROOT, 'stubs/lib', f) for f in java_files(ROOT + '/stubs/lib')]
    extra += [os.path.join(ROOT, 'target/generated-sources/r', f) for f in java_files(ROOT + '/target/generated-sources/r')]
    out = tempfile.mkdtemp()
    while True:
        result = subprocess.run(['javac', '-nowarn', '-Xmaxerrs', '100000', '-encoding', 'UTF-8', '-proc:none', '-sourcepath', '',
                                 '-d', out, '-cp', cp] + [SRC + '/' + c for c in candidates] + extra, capture_output=True, text=True)
        bad = set(re.findall(r'^(/[^:]+\.java):\d+: error', result.stderr, re.M))
        outside = [b for b in bad if not b.startswith(SRC + '/')]
        if outside:
            sys.exit('errors outside src/main/java:\n' + result.stderr)
        dropped = [c for c in candidates if SRC + '/' + c in bad]
        if not dropped:
            shutil.rmtree(out)
            return candidates
        candidates = [c for c in candidates if c not in dropped]


def write_excludes(built):
    excluded = [f for f in java_files(SRC) if f not in set(built)]
    pom = open(ROOT + '/pom.xml').read()
    body = ''.join('            <exclude>%s</exclude>\n' % e for e in excluded)
    pom = re.sub(r'(<excludes>\n).*?(          </excludes>)', lambda m: m.group(1) + body + m.group(2), pom, flags=re.S)
    open(ROOT + '/pom.xml', 'w').write(pom)
    return excluded


def declare_activities(built):
    classes, bases = {}, {'Activity', 'FragmentActivity', 'AppCompatActivity'}
    for f in built:
        t = open(SRC + '/' + f, encoding='utf-8').read()
        m = re.search(r'^public\s+(abstract\s+)?class\s+(\w+)\s+extends\s+([\w.]+)', t, re.M)
        pkg = re.search(r'^package\s+([\w.]+);', t, re.M)
        if m and pkg:
            classes[m.group(2)] = (pkg.group(1) + '.' + m.group(2), m.group(3).split('.')[-1], bool(m.group(1)))
    changed = True
    while changed:
        changed = False
        for name, (_, parent, _) in classes.items():
            if parent in bases and name not in bases:
                bases.add(name)
                changed = True
    path = ROOT + '/src/main/AndroidManifest.xml'
    manifest = open(path).read()
    launcher = re.search(r'<activity android:name="([^"]+)"[^>]*>\s*<intent-filter>', manifest).group(1)
    manifest = re.sub(r'\n        <activity android:name="[^"]*"[^>]*/>', '', manifest)
    entries = ''
    for name, (qualified, _, abstract) in sorted(classes.items(), key=lambda c: c[1][0]):
        short = qualified.replace('com.renratia.ygw.', '.', 1)
        if name in bases and not abstract and short != launcher and qualified != launcher:
            # WeChat starts its entry activities from its own app: they are exported
            entries += '\n        <activity android:name="%s"%s />' % (short, ' android:exported="true"' if '.wxapi.' in short else '')
    manifest = manifest.replace('        </activity>\n', '        </activity>' + entries + '\n', 1)
    open(path, 'w').write(manifest)


def main():
    everything = java_files(SRC)
    made = generate([SRC + '/' + f for f in everything] + [ROOT + '/stubs/lib/' + f for f in java_files(ROOT + '/stubs/lib')])[0]
    subprocess.run(['mvn', '-B', '-q', 'generate-sources'], check=True)
    built = compiling(everything)
    excluded = write_excludes(built)
    declare_activities(built)
    for name in made - generate([SRC + '/' + f for f in built] + [ROOT + '/stubs/lib/' + f for f in java_files(ROOT + '/stubs/lib')])[1]:
        os.remove(RES + '/drawable-nodpi/%s.png' % name)   # only the files kept out used it
    print('%d files in the build, %d kept out' % (len(built), len(excluded)))


if __name__ == '__main__':
    main()
