-- Stands in for the prebuilt city/data database the app ships as res/raw/cars (copied to cars.sqlite).
-- The stub server reads the weathercitys rows below as its own region table (one INSERT per line).
-- Rebuild the binary (from the project root):
--   rm -f src/main/res/raw/cars && python3 -c "import sqlite3; c=sqlite3.connect('src/main/res/raw/cars'); c.executescript(open('stubs/server/cars.sql', encoding='utf-8').read()); c.commit(); c.close()"

CREATE TABLE PlistTable (plistCode TEXT, plistversion TEXT);
INSERT INTO PlistTable VALUES ('carBrand', '1');
INSERT INTO PlistTable VALUES ('carModel', '1');

CREATE TABLE weathercitys (cityID INTEGER, cityCode INTEGER, parentCode INTEGER, cityName TEXT, hotOrder INTEGER, isHot INTEGER, isShow INTEGER, cityTempName TEXT, citylevel INTEGER);
INSERT INTO weathercitys VALUES (1, 320000, 0, '江苏省', 0, 0, 1, '江苏', 0);
INSERT INTO weathercitys VALUES (2, 320100, 320000, '南京市', 3, 1, 1, '南京', 1);
INSERT INTO weathercitys VALUES (3, 320102, 320100, '玄武区', 0, 0, 1, '玄武', 2);
INSERT INTO weathercitys VALUES (4, 320104, 320100, '秦淮区', 0, 0, 1, '秦淮', 2);
INSERT INTO weathercitys VALUES (5, 320106, 320100, '鼓楼区', 0, 0, 1, '鼓楼', 2);
INSERT INTO weathercitys VALUES (6, 320200, 320000, '无锡市', 0, 0, 1, '无锡', 1);
INSERT INTO weathercitys VALUES (7, 320205, 320200, '锡山区', 0, 0, 1, '锡山', 2);
INSERT INTO weathercitys VALUES (8, 320206, 320200, '惠山区', 0, 0, 1, '惠山', 2);
INSERT INTO weathercitys VALUES (9, 320213, 320200, '梁溪区', 0, 0, 1, '梁溪', 2);
INSERT INTO weathercitys VALUES (10, 320500, 320000, '苏州市', 5, 1, 1, '苏州', 1);
INSERT INTO weathercitys VALUES (11, 320505, 320500, '虎丘区', 0, 0, 1, '虎丘', 2);
INSERT INTO weathercitys VALUES (12, 320506, 320500, '吴中区', 0, 0, 1, '吴中', 2);
INSERT INTO weathercitys VALUES (13, 320508, 320500, '姑苏区', 0, 0, 1, '姑苏', 2);
INSERT INTO weathercitys VALUES (14, 330000, 0, '浙江省', 0, 0, 1, '浙江', 0);
INSERT INTO weathercitys VALUES (15, 330100, 330000, '杭州市', 4, 1, 1, '杭州', 1);
INSERT INTO weathercitys VALUES (16, 330102, 330100, '上城区', 0, 0, 1, '上城', 2);
INSERT INTO weathercitys VALUES (17, 330105, 330100, '拱墅区', 0, 0, 1, '拱墅', 2);
INSERT INTO weathercitys VALUES (18, 330106, 330100, '西湖区', 0, 0, 1, '西湖', 2);
INSERT INTO weathercitys VALUES (19, 330200, 330000, '宁波市', 0, 0, 1, '宁波', 1);
INSERT INTO weathercitys VALUES (20, 330203, 330200, '海曙区', 0, 0, 1, '海曙', 2);
INSERT INTO weathercitys VALUES (21, 330205, 330200, '江北区', 0, 0, 1, '江北', 2);
INSERT INTO weathercitys VALUES (22, 330206, 330200, '北仑区', 0, 0, 1, '北仑', 2);
INSERT INTO weathercitys VALUES (23, 330300, 330000, '温州市', 0, 0, 1, '温州', 1);
INSERT INTO weathercitys VALUES (24, 330302, 330300, '鹿城区', 0, 0, 1, '鹿城', 2);
INSERT INTO weathercitys VALUES (25, 330303, 330300, '龙湾区', 0, 0, 1, '龙湾', 2);
INSERT INTO weathercitys VALUES (26, 330304, 330300, '瓯海区', 0, 0, 1, '瓯海', 2);
INSERT INTO weathercitys VALUES (27, 440000, 0, '广东省', 0, 0, 1, '广东', 0);
INSERT INTO weathercitys VALUES (28, 440100, 440000, '广州市', 1, 1, 1, '广州', 1);
INSERT INTO weathercitys VALUES (29, 440104, 440100, '越秀区', 0, 0, 1, '越秀', 2);
INSERT INTO weathercitys VALUES (30, 440105, 440100, '海珠区', 0, 0, 1, '海珠', 2);
INSERT INTO weathercitys VALUES (31, 440106, 440100, '天河区', 0, 0, 1, '天河', 2);
INSERT INTO weathercitys VALUES (32, 440300, 440000, '深圳市', 2, 1, 1, '深圳', 1);
INSERT INTO weathercitys VALUES (33, 440303, 440300, '罗湖区', 0, 0, 1, '罗湖', 2);
INSERT INTO weathercitys VALUES (34, 440304, 440300, '福田区', 0, 0, 1, '福田', 2);
INSERT INTO weathercitys VALUES (35, 440305, 440300, '南山区', 0, 0, 1, '南山', 2);
INSERT INTO weathercitys VALUES (36, 440400, 440000, '珠海市', 0, 0, 1, '珠海', 1);
INSERT INTO weathercitys VALUES (37, 440402, 440400, '香洲区', 0, 0, 1, '香洲', 2);
INSERT INTO weathercitys VALUES (38, 440403, 440400, '斗门区', 0, 0, 1, '斗门', 2);
INSERT INTO weathercitys VALUES (39, 440404, 440400, '金湾区', 0, 0, 1, '金湾', 2);
INSERT INTO weathercitys VALUES (40, 510000, 0, '四川省', 0, 0, 1, '四川', 0);
INSERT INTO weathercitys VALUES (41, 510100, 510000, '成都市', 6, 1, 1, '成都', 1);
INSERT INTO weathercitys VALUES (42, 510104, 510100, '锦江区', 0, 0, 1, '锦江', 2);
INSERT INTO weathercitys VALUES (43, 510105, 510100, '青羊区', 0, 0, 1, '青羊', 2);
INSERT INTO weathercitys VALUES (44, 510106, 510100, '金牛区', 0, 0, 1, '金牛', 2);
INSERT INTO weathercitys VALUES (45, 510700, 510000, '绵阳市', 0, 0, 1, '绵阳', 1);
INSERT INTO weathercitys VALUES (46, 510703, 510700, '涪城区', 0, 0, 1, '涪城', 2);
INSERT INTO weathercitys VALUES (47, 510704, 510700, '游仙区', 0, 0, 1, '游仙', 2);
INSERT INTO weathercitys VALUES (48, 510705, 510700, '安州区', 0, 0, 1, '安州', 2);

CREATE TABLE customer_table (t_id INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT, userId TEXT, carOwnersName TEXT, insurMobileNo TEXT, sex TEXT, birthday TEXT, birthday_data TEXT, headPhoto TEXT, renewalDate TEXT, initial TEXT, renewalMonth TEXT);
